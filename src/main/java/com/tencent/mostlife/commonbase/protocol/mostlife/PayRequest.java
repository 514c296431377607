package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * 微信支付请求数据
 */
public final class PayRequest extends f{
	/**美啦订单id*/
	public String mlOrderId = "";
	/**支付类型 0-微信 1-招行 2-,标识符：所填字段为空的时候使用（默认微信支付）*/
	public int paymentType = 0;
	/**用户uid*/
	public String uid = "";
	/**为招行支付保存pay-code*/
	public String payCode = "";

	public PayRequest() {
	}
	public PayRequest(String mlOrderId, int paymentType, String uid, String payCode) {
		this.mlOrderId = mlOrderId;
		this.paymentType = paymentType;
		this.uid = uid;
		this.payCode = payCode;
	}
	/**
	 * Numbers 0 to 3 here pair with those in readFrom; only payCode is skipped when null, and it
	 * alone is read with false.
	 */
	public void writeTo(e _os) {
		_os.a(this.mlOrderId, 0);
		_os.a(this.paymentType, 1);
		_os.a(this.uid, 2);
		if (null != this.payCode) {
			_os.a(this.payCode, 3);
		}
	}
	public void readFrom(d _is) {
		this.mlOrderId = _is.a(0, true);
		this.paymentType = _is.a(this.paymentType, 1, true);
		this.uid = _is.a(2, true);
		this.payCode = _is.a(3, false);
	}
}
