package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * Only orderTime, tag 7, is read with false. Every other field is read with true, and all are
 * written unconditionally.
 */
public final class OrderAbstract extends f {

	public String title = "";
	public String orderid = "";
	public int useTime = 0;
	public int categary = 0;
	public int status = 0;
	public int num = 0;
	public String info = "";
	public int orderTime = 0;

	public OrderAbstract() {
	}

	/**
	 * useTime, categary, status and num are adjacent ints; a swapped pair still compiles.
	 */
	public OrderAbstract(String title, String orderid, int useTime, int categary, int status, int num, String info, int orderTime) {
		this.title = title;
		this.orderid = orderid;
		this.useTime = useTime;
		this.categary = categary;
		this.status = status;
		this.num = num;
		this.info = info;
		this.orderTime = orderTime;
	}

	@Override
	public void writeTo(e os) {
		os.a(title, 0);
		os.a(orderid, 1);
		os.a(useTime, 2);
		os.a(categary, 3);
		os.a(status, 4);
		os.a(num, 5);
		os.a(info, 6);
		os.a(orderTime, 7);
	}

	@Override
	public void readFrom(d is) {
		title = is.a(0, true);
		orderid = is.a(1, true);
		useTime = is.a(useTime, 2, true);
		categary = is.a(categary, 3, true);
		status = is.a(status, 4, true);
		num = is.a(num, 5, true);
		info = is.a(6, true);
		orderTime = is.a(orderTime, 7, false);
	}

	static int cache_categary = 0;
	static int cache_status = 0;
}
