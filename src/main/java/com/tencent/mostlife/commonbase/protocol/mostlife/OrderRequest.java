package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class OrderRequest extends f {

	public int msgType = 0;
	public String uid = "";
	public byte[] msgData = null;
	public int orderCategory = 0;

	public OrderRequest() {
	}

	/**
	 * msgData is stored as given, not copied.
	 */
	public OrderRequest(int msgType, String uid, byte[] msgData, int orderCategory) {
		this.msgType = msgType;
		this.uid = uid;
		this.msgData = msgData;
		this.orderCategory = orderCategory;
	}

	@Override
	public void writeTo(e os) {
		os.a(msgType, 0);
		os.a(uid, 1);
		// msgData starts null and is written with no check, unlike the null-checked array in
		// OrderResponse; set it before writing.
		os.a(msgData, 2);
		os.a(orderCategory, 3);
	}

	@Override
	public void readFrom(d is) {
		msgType = is.a(msgType, 0, true);
		uid = is.a(1, true);
		msgData = (byte[]) is.a(cache_msgData, 2, true);
		orderCategory = is.a(orderCategory, 3, false);
	}

	static byte[] cache_msgData;
	static {
		cache_msgData = new byte[1];
		cache_msgData[0] = 0;
	}

	static int cache_orderCategory = 0;
}
