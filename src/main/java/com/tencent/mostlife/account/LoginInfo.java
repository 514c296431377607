package com.tencent.mostlife.account;

/**
 * The signed-in user's record: the login credentials (sent in every request's ticket) and the
 * profile the server returned for them.
 */
public class LoginInfo {
	/** 1 is QQ and 2 is WeChat. */
	public byte loginType = 0;
	public String openId = "";
	public String accessToken = "";
	public String refreshToken = "";
	public String pf = "";
	/** WeChat auth code. */
	public String code = "";

	public String accountId = "";
	public String nickName = "";
	public String avatarUrl = "";
	public String phone = "";
	public String birth = "";
	/** Display text, e.g. "男". */
	public String gender = "";

	public static LoginInfo create(String openId, String accessToken, String pf) {
		LoginInfo info = new LoginInfo();
		info.loginType = 1;
		info.openId = openId;
		info.accessToken = accessToken;
		info.pf = pf;
		return info;
	}
}
