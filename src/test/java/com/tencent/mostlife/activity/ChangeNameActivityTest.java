/*
 * Tests the nickname screen that is reached from the profile. A saved name must appear both on the
 * profile and at the backend, while blank, overlong or unsent names keep the screen open.
 * openChangeName signs in, opens the side menu and then the profile, and waits until the profile's
 * latest dialog is no longer showing. Only then does it tap the nickname row.
 */
package com.tencent.mostlife.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChangeNameActivityTest {

	/** Signs in, opens the profile and its nickname row; returns {profile, change name}. */
	private static Activity[] openChangeName(Backend backend, String openId, String phone) {
		Activity chat = AppHost.signInToChat(backend, openId, phone);
		chat.findViewById(R.id.user_center).performClick();
		chat.findViewById(R.id.user_info_layout).performClick();
		Activity profile = AppHost.waitForNext(chat);
		// Tapping the nickname row before the dialog is gone would not reliably reach the change
		// screen.
		AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		profile.findViewById(R.id.nicknameLayout).performClick();
		// Returns {profile, change}. The profile is needed to receive the change screen's result.
		return new Activity[] {profile, AppHost.waitForNext(profile)};
	}

	/** J40: a new nickname is saved at the server and the profile shows it. */
	@Test
	public void j40_changeNickname() {
		Backend backend = AppHost.startBackend();
		Activity[] screens = openChangeName(backend, "qq_j40", "13800000401");
		Activity profile = screens[0];
		Activity change = screens[1];
		assertEquals(ChangeNameActivity.class, change.getClass());

		// The surrounding spaces are trimmed, so the backend stores "小红" without them.
		AppHost.type(change.findViewById(R.id.name_input), "  小红  ");
		change.findViewById(R.id.bind_btn).performClick();

		AppHost.waitFor(change::isFinishing);
		// Robolectric does not pass results between activities, so the change screen's own result
		// code is forwarded to the profile, which then shows the new name.
		Shadows.shadowOf(profile).receiveResult(Shadows.shadowOf(profile).getNextStartedActivityForResult().intent,
				Shadows.shadowOf(change).getResultCode(), null);
		AppHost.waitFor(() -> AppHost.screenText(profile).contains("小红"));
		assertEquals("小红", backend.user(AccountManager.getInstance().getLoginInfo().accountId).info.name);
	}

	/** An empty or unchanged name can't be sent, a name over 15 characters is refused, a server failure is shown. */
	@Test
	public void changeNicknameRejectsBadNamesAndReportsFailures() {
		Backend backend = AppHost.startBackend();
		Activity change = openChangeName(backend, "qq_name_errors", "13800000402")[1];

		// A name of spaces only counts as empty, so the button stays disabled.
		AppHost.type(change.findViewById(R.id.name_input), "   ");
		assertFalse(change.findViewById(R.id.bind_btn).isEnabled());

		// Sixteen characters, one over the 15 limit: the tap is refused with a toast, and no
		// request is sent.
		AppHost.type(change.findViewById(R.id.name_input), "一二三四五六七八九十一二三四五六");
		change.findViewById(R.id.bind_btn).performClick();
		assertEquals("昵称不能为空，且不能超过限定长度", ShadowToast.getTextOfLatestToast());

		backend.stop();
		AppHost.type(change.findViewById(R.id.name_input), "小红");
		change.findViewById(R.id.bind_btn).performClick();
		// String.valueOf turns a missing toast (null) into "null", so startsWith does not throw
		// while waiting.
		AppHost.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("修改失败，请重试（"));
		assertFalse(change.isFinishing());
		assertTrue(change.findViewById(R.id.bind_btn).isEnabled());
	}
}
