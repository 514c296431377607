package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class QuickInputToCallRequest extends f{
	/**卡片发送内容*/
	public String callContent = "";
	/**点击后真实发送内容*/
	public String sendContent = "";

	public QuickInputToCallRequest() {
	}
	public QuickInputToCallRequest(String callContent, String sendContent) {
		this.callContent = callContent;
		this.sendContent = sendContent;
	}
	/**
	 * Neither string is checked for null before being passed on; readFrom reads both, numbers 0
	 * and 1, with true.
	 */
	public void writeTo(e _os) {
		_os.a(this.callContent, 0);
		_os.a(this.sendContent, 1);
	}
	public void readFrom(d _is) {
		this.callContent = _is.a(0, true);
		this.sendContent = _is.a(1, true);
	}
}
