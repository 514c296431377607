// Stand-in for the WeChat SDK's request base (sign-in stand-in; the SDK can't be had here).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
	public String openId;
}
