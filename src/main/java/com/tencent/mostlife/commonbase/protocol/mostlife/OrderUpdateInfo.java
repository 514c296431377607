package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * price is a double, unlike the int prices in MoviePayMsgInfo and MovieOrderInfo.
 */
public final class OrderUpdateInfo extends f {

	public String orderId = "";
	public int type = 0;
	public int orderState = 0;
	public double price = 0.0;
	public String seat = "";
	public String code = "";
	public int orderCategory = 0;
	public int isCPNotify = 0;

	public OrderUpdateInfo() {
	}

	/**
	 * type and orderState, and later orderCategory and isCPNotify, are adjacent ints; a swapped
	 * pair still compiles.
	 */
	public OrderUpdateInfo(String orderId, int type, int orderState, double price, String seat, String code, int orderCategory, int isCPNotify) {
		this.orderId = orderId;
		this.type = type;
		this.orderState = orderState;
		this.price = price;
		this.seat = seat;
		this.code = code;
		this.orderCategory = orderCategory;
		this.isCPNotify = isCPNotify;
	}

	@Override
	public void writeTo(e os) {
		os.a(orderId, 0);
		os.a(type, 1);
		os.a(orderState, 2);
		os.a(price, 3);
		if (seat != null) {
			os.a(seat, 4);
		}
		if (code != null) {
			os.a(code, 5);
		}
		os.a(orderCategory, 6);
		os.a(isCPNotify, 7);
	}

	@Override
	public void readFrom(d is) {
		orderId = is.a(0, true);
		type = is.a(type, 1, true);
		orderState = is.a(orderState, 2, true);
		// Only orderId, type and orderState are read with true. From price onward every read
		// passes false.
		price = is.a(price, 3, false);
		seat = is.a(4, false);
		code = is.a(5, false);
		orderCategory = is.a(orderCategory, 6, false);
		isCPNotify = is.a(isCPNotify, 7, false);
	}

	static int cache_type = 0;
	static int cache_orderState = 0;
	static int cache_orderCategory = 0;
}
