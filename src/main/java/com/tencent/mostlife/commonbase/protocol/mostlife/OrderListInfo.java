/*
 * Compact order reference made of id, use time and category at tags 0 to 2; it is the element type
 * decoded for each item of OrderList.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OrderListInfo extends JceStruct {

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
	public void writeTo(JceOutputStream os) {
		os.write(orderid, 0);
		os.write(useTime, 1);
		os.write(categary, 2);
	}

	@Override
	public void readFrom(JceInputStream is) {
		orderid = is.readString(0, true);
		useTime = is.read(useTime, 1, true);
		// Only categary is optional; a missing tag 2 leaves the current value in place, so a fresh
		// entry keeps 0.
		categary = is.read(categary, 2, false);
	}

	static int cache_categary = 0;
}
