/*
 * Wraps a required list of OrderListInfo entries at tag 0.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class OrderList extends JceStruct {

	public ArrayList<OrderListInfo> orders = null;

	public OrderList() {
	}

	public OrderList(ArrayList<OrderListInfo> orders) {
		this.orders = orders;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(orders, 0);
	}

	@Override
	public void readFrom(JceInputStream is) {
		orders = (ArrayList<OrderListInfo>) is.read((Object) cache_orders, 0, true);
	}

	/**
	 * Prototype list holding one blank OrderListInfo, giving is.read a sample element so it knows
	 * how to decode each item of the list.
	 */
	static ArrayList<OrderListInfo> cache_orders;
	static {
		cache_orders = new ArrayList<OrderListInfo>();
		OrderListInfo cacheOrderItem = new OrderListInfo();
		cache_orders.add(cacheOrderItem);
	}
}
