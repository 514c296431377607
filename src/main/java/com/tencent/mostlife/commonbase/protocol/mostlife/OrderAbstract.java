/*
 * Summary of an order, nested as tag 0 inside MovieOrderInfo, with seven required fields at tags 0
 * to 6 and an optional orderTime at tag 7. writeTo emits all eight tags every time.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OrderAbstract extends JceStruct {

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
	public void writeTo(JceOutputStream os) {
		os.write(title, 0);
		os.write(orderid, 1);
		os.write(useTime, 2);
		os.write(categary, 3);
		os.write(status, 4);
		os.write(num, 5);
		os.write(info, 6);
		os.write(orderTime, 7);
	}

	@Override
	public void readFrom(JceInputStream is) {
		title = is.readString(0, true);
		orderid = is.readString(1, true);
		useTime = is.read(useTime, 2, true);
		categary = is.read(categary, 3, true);
		status = is.read(status, 4, true);
		num = is.read(num, 5, true);
		info = is.readString(6, true);
		// orderTime is the only optional read; if tag 7 is absent, the current value is kept (0 on
		// a new instance), so summaries encoded without it still decode.
		orderTime = is.read(orderTime, 7, false);
	}

	static int cache_categary = 0;
	static int cache_status = 0;
}
