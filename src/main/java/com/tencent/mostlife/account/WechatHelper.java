/*
 * Starts WeChat sign-in and turns the reply into a pending login. The constructor registers the
 * app with the WeChat SDK and listens for event 1010 on EventCenter. login sends a SendAuth
 * request, and onMessage receives the SendAuth.Resp on the main thread and stores a pending type-2
 * login that holds the code before it calls the owner. release drops both the listener and the SDK
 * registration.
 */
package com.tencent.mostlife.account;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.commonbase.event.EventCenter;
import com.tencent.mostlife.commonbase.event.listener.MessageListener;

/**
 * WeChat login: sends the auth request; the answer comes back through wxapi.WXEntryActivity as
 * event 1010, and its code is kept as a pending WeChat login before the owner is told.
 */
public class WechatHelper implements MessageListener {
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";

	private WechatLoginCallback owner;
	private IWXAPI api;

	public WechatHelper(WechatLoginCallback owner) {
		this.owner = owner;
		api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), APP_ID, false);
		api.registerApp(APP_ID);
		EventCenter.getInstance().register(1010, this);
	}

	public boolean isSupported() {
		return api.getWXAppSupportAPI() > 0;
	}

	/**
	 * -1 when WeChat is not installed.
	 */
	public int getInstalledVersion() {
		return api.isWXAppInstalled() ? api.getWXAppSupportAPI() : -1;
	}

	public void login() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "mostlife";
		// The timestamp gives each request a distinct transaction.
		req.transaction = "login" + System.currentTimeMillis();
		api.sendReq(req);
	}

	@Override
	public void onMessage(int what, Object data) {
		SendAuth.Resp resp = (SendAuth.Resp) data;
		// errCode 0 takes the success path and -2 the cancel path; any other value is passed to
		// onWechatError.
		if (resp.errCode == 0) {
			LoginInfo info = new LoginInfo();
			info.loginType = 2;
			info.code = resp.code;
			// Stored before the owner is told, so the owner can already read it through
			// AccountManager; setLoginInfo leaves it pending.
			AccountManager.getInstance().setLoginInfo(info);
			owner.onWechatCode(resp.code);
		} else if (resp.errCode == -2) {
			owner.onWechatCancel();
		} else {
			owner.onWechatError(resp.errCode);
		}
	}

	public void release() {
		EventCenter.getInstance().unregister(1010, this);
		api.unregisterApp();
	}
}
