package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class SendSMSResponse extends f{
	/**返回码（待定）*/
	public int ret = 0;
	/**提示信息*/
	public String msg = "";

	public SendSMSResponse() {
	}
	public SendSMSResponse(int ret, String msg) {
		this.ret = ret;
		this.msg = msg;
	}
	/**
	 * ret is always passed on; msg is skipped when null and readFrom reads it with false.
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
