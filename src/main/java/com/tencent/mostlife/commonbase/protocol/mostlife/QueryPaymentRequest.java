package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class QueryPaymentRequest extends f{
	/**美啦订单id*/
	public String mlOrderId = "";
	/**用户id*/
	public String uid = "";

	public QueryPaymentRequest() {
	}
	public QueryPaymentRequest(String mlOrderId, String uid) {
		this.mlOrderId = mlOrderId;
		this.uid = uid;
	}
	/**
	 * Neither id is checked for null before being passed on; both are read back with true.
	 */
	public void writeTo(e _os) {
		_os.a(this.mlOrderId, 0);
		_os.a(this.uid, 1);
	}
	public void readFrom(d _is) {
		this.mlOrderId = _is.a(0, true);
		this.uid = _is.a(1, true);
	}
}
