/*
 * Result of a user-info change: a required int code at tag 0 and an optional message at tag 1 that
 * is left out when null.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ModifyUserInfoResponse extends JceStruct {

	public int ret = 0;
	public String msg = "";

	public ModifyUserInfoResponse() {
	}

	public ModifyUserInfoResponse(int ret, String msg) {
		this.ret = ret;
		this.msg = msg;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(ret, 0);
		if (msg != null) {
			os.write(msg, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		// ret is read with required set to true, so a response lacking tag 0 cannot be decoded.
		ret = is.read(ret, 0, true);
		msg = is.readString(1, false);
	}
}
