/*
 * Asks for the payment state of one order by order id and user id, both required strings under
 * tags 0 and 1 of a JCE struct.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QueryPaymentRequest extends JceStruct{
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
	public void writeTo(JceOutputStream _os) {
		_os.write(this.mlOrderId, 0);
		// There is no null check here, so both ids are expected to be set before encoding.
		_os.write(this.uid, 1);
	}
	public void readFrom(JceInputStream _is) {
		this.mlOrderId = _is.readString(0, true);
		this.uid = _is.readString(1, true);
	}
}
