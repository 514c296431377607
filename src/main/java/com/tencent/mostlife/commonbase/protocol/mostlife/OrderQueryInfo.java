/*
 * Carries one order id at optional tag 0; a null id is not written, so the encoded struct may
 * contain no tags at all.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OrderQueryInfo extends JceStruct {

	public String orderId = "";

	public OrderQueryInfo() {
	}

	public OrderQueryInfo(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		if (orderId != null) {
			os.write(orderId, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		orderId = is.readString(0, false);
	}
}
