/*
 * Tests the phone-binding screen that a new QQ user reaches after the first login. One test
 * follows the good path from SMS code to the chat; the other checks the rejections and failures
 * that keep the screen open. Each test starts a backend and signs in through the launcher with an
 * openid no other test uses. It then reads the SMS code back from the backend rather than from the
 * app.
 */
package com.tencent.mostlife.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

	/** Signs in a new QQ user from the launcher; the app asks for the phone. */
	private static Activity[] newUserToBindPhone(String openId) {
		// The QQ sign-in takes its openid from this system property, so it must be set before the
		// launcher starts.
		System.setProperty("qq.openid", openId);
		Activity login = AppHost.startLauncher();
		login.findViewById(R.id.qq_login_btn).performClick();
		// Returns {login, bind}. The login screen is kept because the bind result has to be
		// delivered back to it.
		return new Activity[] {login, AppHost.waitForNext(login)};
	}

	/**
	 * J04: after the first login the user asks for a code (the button then counts down 60 s),
	 * types it and binds; the login is confirmed and the chat opens.
	 */
	@Test
	public void j04_bindPhoneAfterFirstLogin() {
		Backend backend = AppHost.startBackend();
		Activity[] screens = newUserToBindPhone("qq_j04");
		Activity login = screens[0];
		Activity bind = screens[1];
		assertEquals(BindPhoneActivity.class, bind.getClass());
		assertTrue(AppHost.screenText(bind).contains("绑定手机号"));
		assertFalse(AccountManager.getInstance().isLoggedIn());

		AppHost.type(bind.findViewById(R.id.phone_num_text), "13800000041");
		TextView send = (TextView) bind.findViewById(R.id.send_code_text);
		send.performClick();
		AppHost.waitFor(() -> backend.lastSmsCode("13800000041") != null);
		// The label counts down from 60, and the regex accepts 60 and 50–59, so a few seconds can
		// pass before the check.
		AppHost.waitFor(() -> send.getText().toString().matches("(60|5\\d)秒后重发"));
		assertFalse(send.isEnabled());
		AppHost.type(bind.findViewById(R.id.code_num_text), backend.lastSmsCode("13800000041"));
		bind.findViewById(R.id.bind_btn).performClick();

		AppHost.waitFor(bind::isFinishing);
		// 1024 is the success result code. The next line replays it to the login screen, because
		// Robolectric does not route results between activities.
		assertEquals(1024, Shadows.shadowOf(bind).getResultCode());
		Shadows.shadowOf(login).receiveResult(Shadows.shadowOf(login).getNextStartedActivityForResult().intent, 1024, null);
		assertEquals(MainChatActivity.class, AppHost.waitForNext(login).getClass());
		AppHost.waitFor(() -> AccountManager.getInstance().isLoggedIn());
		assertEquals("13800000041", backend.user(AccountManager.getInstance().getLoginInfo().accountId).info.phone);
	}

	/** An empty or short phone, a short code, a wrong code and an unreachable server: each keeps the screen with its message. */
	@Test
	public void bindPhoneRejectsBadInputAndReportsFailures() {
		Backend backend = AppHost.startBackend();
		Activity bind = newUserToBindPhone("qq_bind_errors")[1];
		TextView bindButton = (TextView) bind.findViewById(R.id.bind_btn);

		bind.findViewById(R.id.send_code_text).performClick();
		// With no phone typed, the code request is refused at once with a toast, so no wait is
		// needed.
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

		// A 10-digit phone keeps the bind button disabled even with a 6-digit code.
		AppHost.type(bind.findViewById(R.id.phone_num_text), "1380000004");
		AppHost.type(bind.findViewById(R.id.code_num_text), "123456");
		assertFalse(bindButton.isEnabled());

		AppHost.type(bind.findViewById(R.id.phone_num_text), "13800000042");
		bind.findViewById(R.id.send_code_text).performClick();
		AppHost.waitFor(() -> backend.lastSmsCode("13800000042") != null);
		AppHost.type(bind.findViewById(R.id.code_num_text), "12345");
		assertFalse(bindButton.isEnabled());

		String code = backend.lastSmsCode("13800000042");
		// Picks a 6-digit code that surely differs from the real one, so the backend answers with
		// a wrong-code error.
		AppHost.type(bind.findViewById(R.id.code_num_text), code.equals("000000") ? "111111" : "000000");
		bindButton.performClick();
		AppHost.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(bindButton.isEnabled());

		// With the backend stopped, even the right code fails. The toast ends with a detail in
		// parentheses, hence the prefix match.
		backend.stop();
		AppHost.type(bind.findViewById(R.id.code_num_text), code);
		bindButton.performClick();
		AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("绑定失败，请重试（"));
		assertTrue(bindButton.isEnabled());
		assertFalse(bind.isFinishing());
		assertFalse(AccountManager.getInstance().isLoggedIn());
		// The backend object still answers after stop, and its user record shows that no phone was
		// bound.
		assertEquals("", backend.user(AccountManager.getInstance().getLoginInfo().accountId).info.phone);
	}
}
