package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class QueryPaymentResponse extends f{
	/**返回码，0 - 成功，1 -  失败*/
	public int ret = 0;
	/**错误描述*/
	public String msg = "";

	public QueryPaymentResponse() {
	}
	public QueryPaymentResponse(int ret, String msg) {
		this.ret = ret;
		this.msg = msg;
	}
	/**
	 * msg is skipped when null, matching its false flag in readFrom; ret is always passed on.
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
