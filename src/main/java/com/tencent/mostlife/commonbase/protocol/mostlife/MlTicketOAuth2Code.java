/*
 * Wraps one optional byte-array code at tag 0; a null code is simply not written.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MlTicketOAuth2Code extends JceStruct {

	public byte[] code = null;

	public MlTicketOAuth2Code() {
	}

	public MlTicketOAuth2Code(byte[] code) {
		this.code = code;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		if (code != null) {
			os.write(code, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		code = (byte[]) is.read(cache_code, 0, false);
	}

	/**
	 * One-element array used only as the template telling is.read to decode tag 0 as bytes.
	 */
	static byte[] cache_code;
	static {
		cache_code = new byte[1];
		cache_code[0] = 0;
	}
}
