package com.tencent.mostlife.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.LoginActivity;
import com.tencent.mostlife.activity.MainChatActivity;
import com.tencent.mostlife.activity.UserProfileActivity;
import com.tencent.mostlife.chat.ChatScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SessionExpiryJobsTest {

	/**
	 * J05: the backend stops accepting the session; the next request (the profile's) is answered
	 * ret -100, so the screen goes to the login with a toast, and signing in again works.
	 */
	@Test
	public void j05_expiredSessionSendsTheScreenToLogin() {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "qq_j05", "13800000051");
		// The chat's own start-up syncs go out with the session still good.
		ChatScreen.waitForSyncs(backend, 2);
		backend.revokeToken(AccountManager.getInstance().getLoginInfo().accessToken);

		chat.findViewById(R.id.user_center).performClick();
		chat.findViewById(R.id.user_info_layout).performClick();
		Activity profile = AppHost.waitForNext(chat);
		assertEquals(UserProfileActivity.class, profile.getClass());
		Activity login = AppHost.waitForNext(profile);

		assertEquals(LoginActivity.class, login.getClass());
		assertTrue(profile.isFinishing());
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertFalse(AccountManager.getInstance().isLoggedIn());

		// The host pauses no screen, so the chat and the profile each open the login screen again at
		// every ret -100 of a request still under way: those starts are passed over.
		login.findViewById(R.id.qq_login_btn).performClick();
		Intent[] next = new Intent[1];
		AppHost.waitFor(() -> (next[0] = Shadows.shadowOf(login).getNextStartedActivity()) != null
				&& !next[0].getComponent().getClassName().equals(LoginActivity.class.getName()));
		assertEquals(MainChatActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(AccountManager.getInstance().isLoggedIn());
	}
}
