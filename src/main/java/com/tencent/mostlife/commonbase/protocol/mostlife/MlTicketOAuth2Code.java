package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class MlTicketOAuth2Code extends f {

	public byte[] code = null;

	public MlTicketOAuth2Code() {
	}

	public MlTicketOAuth2Code(byte[] code) {
		this.code = code;
	}

	@Override
	public void writeTo(e os) {
		if (code != null) {
			os.a(code, 0);
		}
	}

	@Override
	public void readFrom(d is) {
		// cache_code is a static one-byte array shared by every read of this class.
		code = (byte[]) is.a(cache_code, 0, false);
	}

	static byte[] cache_code;
	static {
		cache_code = new byte[1];
		cache_code[0] = 0;
	}
}
