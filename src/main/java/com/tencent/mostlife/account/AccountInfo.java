package com.tencent.mostlife.account;

/**
 * The last confirmed account, shown on the login screen.
 */
public class AccountInfo {
	public String avatarUrl;
	/** 1 is QQ and 2 is WeChat. */
	public int loginType;
}
