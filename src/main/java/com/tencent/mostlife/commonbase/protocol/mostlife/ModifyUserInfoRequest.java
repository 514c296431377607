/*
 * Request carrying a single required UserInfo at tag 0; decoding fails if that tag is missing.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ModifyUserInfoRequest extends JceStruct {

	public UserInfo userInfo = null;

	public ModifyUserInfoRequest() {
	}

	public ModifyUserInfoRequest(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(userInfo, 0);
	}

	@Override
	public void readFrom(JceInputStream is) {
		userInfo = (UserInfo) is.read(cache_userInfo, 0, true);
	}

	/**
	 * Shared empty UserInfo used only as the type template passed to is.read for tag 0.
	 */
	static UserInfo cache_userInfo = new UserInfo();
}
