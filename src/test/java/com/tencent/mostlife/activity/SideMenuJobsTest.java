package com.tencent.mostlife.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.view.KeyEvent;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SideMenuJobsTest {

	/**
	 * J06: logout asks first; cancel keeps the session, confirm ends it and shows the login, which
	 * offers to go on with the last account; the next account sees its own welcome card.
	 */
	@Test
	public void j06_logoutFromTheSideMenu() {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "qq_j06", "13800000061");
		AppHost.waitFor(() -> AppHost.screenText(chat).contains("订餐厅"));
		chat.findViewById(R.id.user_center).performClick();

		chat.findViewById(R.id.logout_item).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出当前账号吗？", Shadows.shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertTrue(AccountManager.getInstance().isLoggedIn());

		chat.findViewById(R.id.logout_item).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		Activity login = AppHost.waitForNext(chat);
		assertEquals(LoginActivity.class, login.getClass());
		assertTrue(chat.isFinishing());
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
		assertFalse(AccountManager.getInstance().isLoggedIn());
		assertTrue(AppHost.screenText(login).contains("继续使用QQ登录"));

		Activity next = AppHost.signInToChat(backend, "qq_j06b", "13800000062");
		AppHost.waitFor(() -> AppHost.screenText(next).contains("订餐厅"));
	}

	/** J07: the first back press on the chat only warns; a second one within 1.5 s leaves the app. */
	@Test
	public void j07_doubleBackOnTheChatExits() {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "qq_j07", "13800000071");

		chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(chat.isFinishing());

		chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(chat.isFinishing());
		assertTrue(AccountManager.getInstance().isLoggedIn());
	}

	/** J43: feedback opens the feedback page in the app's browser, with the user's id in its address. */
	@Test
	public void j43_feedbackOpensTheFeedbackPage() {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "qq_j43", "13800000431");
		chat.findViewById(R.id.user_center).performClick();

		chat.findViewById(R.id.feeback_item).performClick();
		Activity browser = AppHost.waitForNext(chat);

		assertEquals(BrowserActivity.class, browser.getClass());
		Uri page = Uri.parse(browser.getIntent().getStringExtra("url"));
		assertEquals(AccountManager.getInstance().getLoginInfo().accountId, page.getQueryParameter("uid"));
		assertTrue(AppHost.screenText(browser).contains("意见反馈"));
	}
}
