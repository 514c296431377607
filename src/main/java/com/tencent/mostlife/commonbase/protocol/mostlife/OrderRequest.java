/*
 * Envelope for an order call: an int message type, a user id and an opaque byte payload are
 * required tags 0 to 2, and the order category at tag 3 is optional. msgData stays as raw bytes,
 * and its inner structure is not decoded by this class.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OrderRequest extends JceStruct {

	public int msgType = 0;
	public String uid = "";
	public byte[] msgData = null;
	public int orderCategory = 0;

	public OrderRequest() {
	}

	public OrderRequest(int msgType, String uid, byte[] msgData, int orderCategory) {
		this.msgType = msgType;
		this.uid = uid;
		this.msgData = msgData;
		this.orderCategory = orderCategory;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(msgType, 0);
		os.write(uid, 1);
		os.write(msgData, 2);
		os.write(orderCategory, 3);
	}

	@Override
	public void readFrom(JceInputStream is) {
		msgType = is.read(msgType, 0, true);
		uid = is.readString(1, true);
		msgData = (byte[]) is.read(cache_msgData, 2, true);
		orderCategory = is.read(orderCategory, 3, false);
	}

	/**
	 * One-element array used as the template telling is.read to decode tag 2 as a byte array.
	 */
	static byte[] cache_msgData;
	static {
		cache_msgData = new byte[1];
		cache_msgData[0] = 0;
	}

	static int cache_orderCategory = 0;
}
