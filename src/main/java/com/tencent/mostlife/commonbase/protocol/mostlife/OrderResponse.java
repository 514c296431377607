/*
 * Reply to an order call, with a required status code and message at tags 0 and 1, an optional raw
 * byte payload at tag 2 and an optional category at tag 3.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OrderResponse extends JceStruct {

	public int ret = 0;
	public String msg = "";
	public byte[] msgData = null;
	public int category = 0;

	public OrderResponse() {
	}

	public OrderResponse(int ret, String msg, byte[] msgData, int category) {
		this.ret = ret;
		this.msg = msg;
		this.msgData = msgData;
		this.category = category;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(ret, 0);
		os.write(msg, 1);
		// msgData is written only when non-null, which matches readFrom reading tag 2 as optional;
		// an empty but non-null array is still written.
		if (msgData != null) {
			os.write(msgData, 2);
		}
		os.write(category, 3);
	}

	@Override
	public void readFrom(JceInputStream is) {
		ret = is.read(ret, 0, true);
		msg = is.readString(1, true);
		msgData = (byte[]) is.read(cache_msgData, 2, false);
		category = is.read(category, 3, false);
	}

	static byte[] cache_msgData;
	static {
		cache_msgData = new byte[1];
		cache_msgData[0] = 0;
	}

	static int cache_category = 0;
}
