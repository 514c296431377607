package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class WxCallbackReq extends f {
	
	public String url_params = "";
	public String content = "";
	
	public WxCallbackReq() {}
	
	public WxCallbackReq(String url_params, String content) {
		this.url_params = url_params;
		this.content = content;
	}

	@Override
	public void writeTo(e _os) {
        _os.a(this.url_params, 0);
        _os.a(this.content, 1);
	}

	@Override
	public void readFrom(d _is) {
		this.url_params = _is.a(0, true);
		this.content = _is.a(1, true);
	}
	
}
