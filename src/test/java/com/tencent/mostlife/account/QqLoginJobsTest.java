package com.tencent.mostlife.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.LoginActivity;
import com.tencent.mostlife.activity.MainChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class QqLoginJobsTest {

	/** J02: a new QQ user binds a phone before the chat; the same user signing in again goes straight to the chat. */
	@Test
	public void j02_qqLoginBindsANewUserAndLetsABoundUserStraightIn() {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "qq_j02", "13800000021");

		assertEquals(MainChatActivity.class, chat.getClass());
		String uid = AccountManager.getInstance().getLoginInfo().accountId;
		assertEquals("qq_j02", backend.user(uid).info.qqid);
		assertEquals("13800000021", backend.user(uid).info.phone);

		Activity login = AppHost.startLauncher();
		login.findViewById(R.id.qq_login_btn).performClick();
		assertEquals(MainChatActivity.class, AppHost.waitForNext(login).getClass());
		assertTrue(login.isFinishing());
		assertEquals(uid, AccountManager.getInstance().getLoginInfo().accountId);
		assertTrue(AccountManager.getInstance().isLoggedIn());
	}

	/** The QQ sign-in works but the server can't be reached: a toast, and the login screen stays. */
	@Test
	public void qqLoginWithTheServerDownShowsUserInfoFailure() {
		AppHost.startBackend().stop();
		System.setProperty("qq.openid", "qq_down");
		Activity login = AppHost.startLauncher();

		login.findViewById(R.id.qq_login_btn).performClick();

		AppHost.waitFor(() -> "获取用户信息失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(LoginActivity.class, login.getClass());
		assertFalse(login.isFinishing());
		assertFalse(AccountManager.getInstance().isLoggedIn());
	}
}
