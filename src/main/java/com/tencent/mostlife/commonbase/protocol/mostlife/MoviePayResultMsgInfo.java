/*
 * Outcome of paying for a movie order as three required tags: order id at 0, paid price at 1 and
 * result code at 2. writeTo writes every one of them, and readFrom fails if any is missing.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MoviePayResultMsgInfo extends JceStruct {

	public String orderId = "";
	public int payPrice = 0;
	public int payResult = 0;

	public MoviePayResultMsgInfo() {
	}

	public MoviePayResultMsgInfo(String orderId, int payPrice, int payResult) {
		this.orderId = orderId;
		this.payPrice = payPrice;
		this.payResult = payResult;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(orderId, 0);
		os.write(payPrice, 1);
		os.write(payResult, 2);
	}

	@Override
	public void readFrom(JceInputStream is) {
		orderId = is.readString(0, true);
		payPrice = is.read(payPrice, 1, true);
		payResult = is.read(payResult, 2, true);
	}
}
