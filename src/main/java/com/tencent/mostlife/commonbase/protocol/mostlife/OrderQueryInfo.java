package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class OrderQueryInfo extends f {

	public String orderId = "";

	public OrderQueryInfo() {
	}

	public OrderQueryInfo(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public void writeTo(e os) {
		// orderId is optional: null is skipped here and the read passes false.
		if (orderId != null) {
			os.a(orderId, 0);
		}
	}

	@Override
	public void readFrom(d is) {
		orderId = is.a(0, false);
	}
}
