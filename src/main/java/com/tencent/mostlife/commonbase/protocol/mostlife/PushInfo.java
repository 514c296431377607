/*
 * Push notification payload as a JCE struct with title, content and uri required at tags 0 to 2
 * and iconUrl optional at tag 3.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * PUSH信息
 */
public final class PushInfo extends JceStruct{
	/**title*/
	public String title = "";
	/**消息内容*/
	public String content = "";
	/**消息动作*/
	public String uri = "";
	/**
	 * Icon address; the only field here that may be absent on the wire, so it can be null after
	 * readFrom.
	 */
	public String iconUrl = "";

	public PushInfo() {
	}
	public PushInfo(String title, String content, String uri, String iconUrl) {
		this.title = title;
		this.content = content;
		this.uri = uri;
		this.iconUrl = iconUrl;
	}
	public void writeTo(JceOutputStream _os) {
		_os.write(this.title, 0);
		_os.write(this.content, 1);
		_os.write(this.uri, 2);
		if (null != this.iconUrl) {
			_os.write(this.iconUrl, 3);
		}
	}
	public void readFrom(JceInputStream _is) {
		this.title = _is.readString(0, true);
		this.content = _is.readString(1, true);
		this.uri = _is.readString(2, true);
		this.iconUrl = _is.readString(3, false);
	}
}
