package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class QuickInputToCallResponse extends f{
	/**返回码，0 - 成功，1 -  失败 */
	public int ret = 0;
	/**错误描述*/
	public String msg = "";

	public QuickInputToCallResponse() {
	}
	public QuickInputToCallResponse(int ret, String msg) {
		this.ret = ret;
		this.msg = msg;
	}
	/**
	 * Same layout as QueryPaymentResponse: ret always passed on, msg skipped when null and read
	 * with false.
	 */
	public void writeTo(e _os) {
		_os.a(this.ret, 0);
		if (null != this.msg) {
			_os.a(this.msg, 1);
		}
	}
	public void readFrom(d _is) {
		this.ret = _is.a(this.ret, 0, true);
		this.msg = _is.a(1, false);
	}
}
