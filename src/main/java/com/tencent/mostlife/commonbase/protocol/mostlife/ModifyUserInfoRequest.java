package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class ModifyUserInfoRequest extends f {

	public UserInfo userInfo = null;

	public ModifyUserInfoRequest() {
	}

	public ModifyUserInfoRequest(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public void writeTo(e os) {
		// userInfo starts null; set it before writeTo, which passes it on without a check.
		os.a(userInfo, 0);
	}

	@Override
	public void readFrom(d is) {
		userInfo = (UserInfo) is.a(cache_userInfo, 0, true);
	}

	static UserInfo cache_userInfo = new UserInfo();
}
