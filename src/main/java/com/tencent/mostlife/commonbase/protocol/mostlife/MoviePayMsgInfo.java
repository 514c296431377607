/*
 * Payment prompt for a movie order: order id, message, expiry time and price are required tags 0
 * to 3, and payType at tag 4 is optional on read.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MoviePayMsgInfo extends JceStruct {

	public String orderId = "";
	public String orderMsg = "";
	public int orderExpiryTime = 0;
	public int payPrice = 0;
	public int payType = 0;

	public MoviePayMsgInfo() {
	}

	public MoviePayMsgInfo(String orderId, String orderMsg, int orderExpiryTime, int payPrice, int payType) {
		this.orderId = orderId;
		this.orderMsg = orderMsg;
		this.orderExpiryTime = orderExpiryTime;
		this.payPrice = payPrice;
		this.payType = payType;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		// All five fields are written unconditionally, so even payType, which readFrom allows to
		// be absent, is always present in streams this class produces.
		os.write(orderId, 0);
		os.write(orderMsg, 1);
		os.write(orderExpiryTime, 2);
		os.write(payPrice, 3);
		os.write(payType, 4);
	}

	@Override
	public void readFrom(JceInputStream is) {
		orderId = is.readString(0, true);
		orderMsg = is.readString(1, true);
		orderExpiryTime = is.read(orderExpiryTime, 2, true);
		payPrice = is.read(payPrice, 3, true);
		// When tag 4 is absent, payType keeps its current value, which is 0 on a fresh instance.
		payType = is.read(payType, 4, false);
	}
}
