/*
 * Receives the outcome of a WechatHelper login: a code, an error code, or a cancellation.
 */
package com.tencent.mostlife.account;

public interface WechatLoginCallback {
	void onWechatCode(String code);

	void onWechatError(int errorCode);

	void onWechatCancel();
}
