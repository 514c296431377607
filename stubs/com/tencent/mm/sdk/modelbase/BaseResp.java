// Stand-in for the WeChat SDK's response base (sign-in stand-in; the SDK can't be had here).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;
	public String errStr;
	public String transaction;
	public String openId;
}
