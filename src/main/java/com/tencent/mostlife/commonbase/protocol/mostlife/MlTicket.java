package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class MlTicket extends f {

	public byte type = 0;
	public byte[] value = null;

	public MlTicket() {
	}

	/**
	 * value is stored as given, not copied, so later changes to the array show through.
	 */
	public MlTicket(byte type, byte[] value) {
		this.type = type;
		this.value = value;
	}

	@Override
	public void writeTo(e os) {
		os.b(type, 0);
		os.a(value, 1);
	}

	@Override
	public void readFrom(d is) {
		type = is.a(type, 0, true);
		value = (byte[]) is.a(cache_value, 1, true);
	}

	static byte[] cache_value;
	static {
		cache_value = new byte[1];
		cache_value[0] = 0;
	}
}
