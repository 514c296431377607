package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * All five fields are always written; only payType, tag 4, is read with false.
 */
public final class MoviePayMsgInfo extends f {

	public String orderId = "";
	public String orderMsg = "";
	public int orderExpiryTime = 0;
	public int payPrice = 0;
	public int payType = 0;

	public MoviePayMsgInfo() {
	}

	/**
	 * orderExpiryTime, payPrice and payType are adjacent ints, so swapping them still compiles.
	 */
	public MoviePayMsgInfo(String orderId, String orderMsg, int orderExpiryTime, int payPrice, int payType) {
		this.orderId = orderId;
		this.orderMsg = orderMsg;
		this.orderExpiryTime = orderExpiryTime;
		this.payPrice = payPrice;
		this.payType = payType;
	}

	@Override
	public void writeTo(e os) {
		os.a(orderId, 0);
		os.a(orderMsg, 1);
		os.a(orderExpiryTime, 2);
		os.a(payPrice, 3);
		os.a(payType, 4);
	}

	@Override
	public void readFrom(d is) {
		orderId = is.a(0, true);
		orderMsg = is.a(1, true);
		orderExpiryTime = is.a(orderExpiryTime, 2, true);
		payPrice = is.a(payPrice, 3, true);
		payType = is.a(payType, 4, false);
	}
}
