/*
 * Request to start paying for an order, encoded as a JCE struct. writeTo puts each field under a
 * numbered tag and readFrom reads the same tags back, so both methods must keep matching numbers;
 * tags 0 to 2 are required when reading and tag 3 is optional.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 微信支付请求数据
 */
public final class PayRequest extends JceStruct{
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
	public void writeTo(JceOutputStream _os) {
		_os.write(this.mlOrderId, 0);
		_os.write(this.paymentType, 1);
		_os.write(this.uid, 2);
		// A null payCode is skipped, so a reader sees tag 3 as absent.
		if (null != this.payCode) {
			_os.write(this.payCode, 3);
		}
	}
	public void readFrom(JceInputStream _is) {
		this.mlOrderId = _is.readString(0, true);
		this.paymentType = _is.read(this.paymentType, 1, true);
		this.uid = _is.readString(2, true);
		this.payCode = _is.readString(3, false);
	}
}
