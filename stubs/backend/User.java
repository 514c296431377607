// Stands in for the app's server: one user's state, kept in memory. Handlers of later commands add
// their per-user state here.
package backend;

import com.tencent.mostlife.commonbase.protocol.mostlife.UserInfo;

public class User {

	public final String uid;
	/** The profile as GetUserInfo answers it; its currentAddr is the last reported location. */
	public final UserInfo info = new UserInfo();

	User(String uid, byte loginType, String openId) {
		this.uid = uid;
		info.uid = uid;
		info.type = loginType;
		if (loginType == Backend.LOGIN_QQ) {
			info.qqid = openId;
		} else {
			info.wxid = openId;
		}
	}
}
