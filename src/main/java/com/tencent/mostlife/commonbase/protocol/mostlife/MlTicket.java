/*
 * Pairs a one-byte ticket type with an opaque byte payload, serialized as tags 0 and 1, both
 * required on read.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MlTicket extends JceStruct {

	public byte type = 0;
	public byte[] value = null;

	public MlTicket() {
	}

	public MlTicket(byte type, byte[] value) {
		this.type = type;
		this.value = value;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(type, 0);
		os.write(value, 1);
	}

	@Override
	public void readFrom(JceInputStream is) {
		type = is.read(type, 0, true);
		value = (byte[]) is.read(cache_value, 1, true);
	}

	/**
	 * One-element array whose only job is to tell is.read that tag 1 holds a byte array.
	 */
	static byte[] cache_value;
	static {
		cache_value = new byte[1];
		cache_value[0] = 0;
	}
}
