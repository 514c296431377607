package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

import java.util.ArrayList;

public final class OrderList extends f {

	public ArrayList<OrderListInfo> orders = null;

	public OrderList() {
	}

	public OrderList(ArrayList<OrderListInfo> orders) {
		this.orders = orders;
	}

	@Override
	public void writeTo(e os) {
		os.a(orders, 0);
	}

	@Override
	public void readFrom(d is) {
		// cache_orders is static and holds one default OrderListInfo; it is shared by every read
		// of this class.
		orders = (ArrayList<OrderListInfo>) is.a((Object) cache_orders, 0, true);
	}

	static ArrayList<OrderListInfo> cache_orders;
	static {
		cache_orders = new ArrayList<OrderListInfo>();
		OrderListInfo cacheOrderItem = new OrderListInfo();
		cache_orders.add(cacheOrderItem);
	}
}
