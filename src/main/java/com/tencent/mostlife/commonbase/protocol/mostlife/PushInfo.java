package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * PUSH信息
 */
public final class PushInfo extends f{
	/**title*/
	public String title = "";
	/**消息内容*/
	public String content = "";
	/**消息动作*/
	public String uri = "";
	public String iconUrl = "";

	public PushInfo() {
	}
	public PushInfo(String title, String content, String uri, String iconUrl) {
		this.title = title;
		this.content = content;
		this.uri = uri;
		this.iconUrl = iconUrl;
	}
	/**
	 * iconUrl, the only field without a doc comment, is also the only one skipped when null and
	 * the only one read with false.
	 */
	public void writeTo(e _os) {
		_os.a(this.title, 0);
		_os.a(this.content, 1);
		_os.a(this.uri, 2);
		if (null != this.iconUrl) {
			_os.a(this.iconUrl, 3);
		}
	}
	public void readFrom(d _is) {
		this.title = _is.a(0, true);
		this.content = _is.a(1, true);
		this.uri = _is.a(2, true);
		this.iconUrl = _is.a(3, false);
	}
}
