package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class ModifyUserInfoResponse extends f {

	public int ret = 0;
	public String msg = "";

	public ModifyUserInfoResponse() {
	}

	public ModifyUserInfoResponse(int ret, String msg) {
		this.ret = ret;
		this.msg = msg;
	}

	@Override
	public void writeTo(e os) {
		os.a(ret, 0);
		if (msg != null) {
			os.a(msg, 1);
		}
	}

	@Override
	public void readFrom(d is) {
		// ret is always written and read with true. msg is skipped on write when null and read
		// with false.
		ret = is.a(ret, 0, true);
		msg = is.a(1, false);
	}
}
