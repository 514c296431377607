package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class OrderResponse extends f {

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
	public void writeTo(e os) {
		os.a(ret, 0);
		os.a(msg, 1);
		// msgData is optional here and read with false, while ret, msg and category are always
		// written.
		if (msgData != null) {
			os.a(msgData, 2);
		}
		os.a(category, 3);
	}

	@Override
	public void readFrom(d is) {
		ret = is.a(ret, 0, true);
		msg = is.a(1, true);
		// cache_msgData is a static one-byte array shared by every read of this class.
		msgData = (byte[]) is.a(cache_msgData, 2, false);
		category = is.a(category, 3, false);
	}

	static byte[] cache_msgData;
	static {
		cache_msgData = new byte[1];
		cache_msgData[0] = 0;
	}

	static int cache_category = 0;
}
