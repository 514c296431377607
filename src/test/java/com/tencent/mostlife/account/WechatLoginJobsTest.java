/*
 * Runs a WeChat sign-in end to end against a local backend. The WeChat button leads through
 * WXEntryActivity to the phone-binding screen, and after binding the login screen opens the chat.
 * AppHost supplies the backend, the launcher, typing and waiting. The backend is read to check
 * what the app stored and to fetch the SMS code it sent.
 */
package com.tencent.mostlife.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.BindPhoneActivity;
import com.tencent.mostlife.activity.MainChatActivity;
import com.tencent.mostlife.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class WechatLoginJobsTest {

	/**
	 * J03: the WeChat button asks WeChat for a sign-in code; its answer comes back through
	 * WXEntryActivity; the backend exchanges the code in the ticket for a session, and the new user
	 * binds a phone before the chat.
	 */
	@Test
	public void j03_wechatLoginExchangesTheCodeAtTheBackend() {
		Backend backend = AppHost.startBackend();
		// The openid must be set before the launcher starts; the backend user's wxid is checked
		// against it below.
		System.setProperty("wx.openid", "wx_j03");
		Activity login = AppHost.startLauncher();

		login.findViewById(R.id.wechat_login_btn).performClick();
		Activity entry = AppHost.waitForNext(login);
		assertEquals(WXEntryActivity.class, entry.getClass());
		// WXEntryActivity is already finishing, so the bind screen that follows is started from
		// the login activity.
		assertTrue(entry.isFinishing());
		Activity bind = AppHost.waitForNext(login);

		assertEquals(BindPhoneActivity.class, bind.getClass());
		LoginInfo info = AccountManager.getInstance().getLoginInfo();
		assertEquals(2, info.loginType);
		assertEquals("wx_j03", info.openId);
		assertFalse(info.accessToken.isEmpty());
		assertEquals("wx_j03", backend.user(info.accountId).info.wxid);
		// Before binding, the token and account id are set, but isLoggedIn stays false.
		assertFalse(AccountManager.getInstance().isLoggedIn());

		AppHost.type(bind.findViewById(R.id.phone_num_text), "13800000031");
		bind.findViewById(R.id.send_code_text).performClick();
		AppHost.waitFor(() -> backend.lastSmsCode("13800000031") != null);
		AppHost.type(bind.findViewById(R.id.code_num_text), backend.lastSmsCode("13800000031"));
		bind.findViewById(R.id.bind_btn).performClick();
		AppHost.waitFor(bind::isFinishing);
		// Robolectric does not pass the bind screen's result back, so the test delivers result
		// code 1024 to the login screen by hand; the chat opens after that.
		Shadows.shadowOf(login).receiveResult(Shadows.shadowOf(login).getNextStartedActivityForResult().intent, 1024, null);

		assertEquals(MainChatActivity.class, AppHost.waitForNext(login).getClass());
		AppHost.waitFor(() -> AccountManager.getInstance().isLoggedIn());
		assertEquals("13800000031", AccountManager.getInstance().getLoginInfo().phone);
	}
}
