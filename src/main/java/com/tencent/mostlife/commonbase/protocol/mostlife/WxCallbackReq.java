/*
 * Carries the URL parameters and the content of a callback request as two strings under JCE tags 0
 * and 1.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WxCallbackReq extends JceStruct {
	
	public String url_params = "";
	public String content = "";
	
	public WxCallbackReq() {}
	
	public WxCallbackReq(String url_params, String content) {
		this.url_params = url_params;
		this.content = content;
	}

	/**
	 * Neither string is null-checked here, and readFrom requires both tags, so both fields must be
	 * set before writing for the peer to decode the struct.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
        _os.write(this.url_params, 0);
        _os.write(this.content, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.url_params = _is.readString(0, true);
		this.content = _is.readString(1, true);
	}
	
}
