package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * Same orderid, useTime and categary as OrderAbstract, but under tags 0 to 2 rather than 1 to 3.
 */
public final class OrderListInfo extends f {

	public String orderid = "";
	public int useTime = 0;
	public int categary = 0;

	public OrderListInfo() {
	}

	public OrderListInfo(String orderid, int useTime, int categary) {
		this.orderid = orderid;
		this.useTime = useTime;
		this.categary = categary;
	}

	@Override
	public void writeTo(e os) {
		os.a(orderid, 0);
		os.a(useTime, 1);
		os.a(categary, 2);
	}

	@Override
	public void readFrom(d is) {
		orderid = is.a(0, true);
		useTime = is.a(useTime, 1, true);
		categary = is.a(categary, 2, false);
	}

	static int cache_categary = 0;
}
