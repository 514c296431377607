package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * All three fields are written unconditionally and every read passes true.
 */
public final class MoviePayResultMsgInfo extends f {

	public String orderId = "";
	public int payPrice = 0;
	public int payResult = 0;

	public MoviePayResultMsgInfo() {
	}

	/**
	 * payPrice and payResult are both int; keep the argument order to avoid a silent swap.
	 */
	public MoviePayResultMsgInfo(String orderId, int payPrice, int payResult) {
		this.orderId = orderId;
		this.payPrice = payPrice;
		this.payResult = payResult;
	}

	@Override
	public void writeTo(e os) {
		os.a(orderId, 0);
		os.a(payPrice, 1);
		os.a(payResult, 2);
	}

	@Override
	public void readFrom(d is) {
		orderId = is.a(0, true);
		payPrice = is.a(payPrice, 1, true);
		payResult = is.a(payResult, 2, true);
	}
}
