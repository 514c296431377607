/*
 * Change notice for one order: id, update type and new state are required tags 0 to 2, while
 * price, seat, code, category and the notify flag at tags 3 to 7 are optional on read. price is
 * written and read as a double at tag 3.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OrderUpdateInfo extends JceStruct {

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
	public void writeTo(JceOutputStream os) {
		os.write(orderId, 0);
		os.write(type, 1);
		os.write(orderState, 2);
		os.write(price, 3);
		// seat and code are skipped when null, but the optional numeric tags 3, 6 and 7 are always
		// written.
		if (seat != null) {
			os.write(seat, 4);
		}
		if (code != null) {
			os.write(code, 5);
		}
		os.write(orderCategory, 6);
		os.write(isCPNotify, 7);
	}

	@Override
	public void readFrom(JceInputStream is) {
		orderId = is.readString(0, true);
		type = is.read(type, 1, true);
		orderState = is.read(orderState, 2, true);
		// Optional numeric reads keep the field's current value when the tag is missing, so a
		// fresh instance reports a price of 0.0 and 0 for both category and flag.
		price = is.read(price, 3, false);
		seat = is.readString(4, false);
		code = is.readString(5, false);
		orderCategory = is.read(orderCategory, 6, false);
		isCPNotify = is.read(isCPNotify, 7, false);
	}

	static int cache_type = 0;
	static int cache_orderState = 0;
	static int cache_orderCategory = 0;
}
