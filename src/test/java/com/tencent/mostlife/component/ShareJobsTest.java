/*
 * Walks the picture-card share flow through the running chat. A backend reply carrying image JSON
 * adds a picture row. A long press on it raises a popup window with a share button, and that
 * button opens the share dialog. popupButton finds the popup by scanning every window root that
 * Robolectric's window manager holds. The same dialog serves the second share, this time to QQ.
 */
package com.tencent.mostlife.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.chat.ChatScreen;
import com.tencent.mostlife.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

	/**
	 * J20: a long press on a picture card offers sharing; the share panel sends a snapshot of the
	 * card to WeChat or QQ and tells how it went. A tap before the snapshot is saved does nothing.
	 */
	@Test
	public void j20_longPressSharesCardSnapshot() {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j20", "13800000020");
		backend.reply(ChatScreen.user(backend), 1, "{\"imageUrl\":\"http://upload.example/pic/9.jpg\",\"imageWidth\":300,\"imageHeight\":200}");
		AppHost.waitFor(() -> ChatScreen.rowsWith(chat, R.id.msg_pic).size() == 1);

		ChatScreen.rowsWith(chat, R.id.msg_pic).get(0).findViewById(R.id.msg_pic).performLongClick();
		AppHost.waitFor(() -> popupButton(chat) != null);
		popupButton(chat).performClick();
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat_btn) != null);
		Dialog panel = ShadowDialog.getLatestDialog();
		// This first tap comes before any time has passed, so it must start nothing.
		panel.findViewById(R.id.share_wechat_btn).performClick();
		assertNull(Shadows.shadowOf(chat).peekNextStartedActivity());

		// 100 ms of main-looper time lets the snapshot be saved before the tap that counts.
		ChatScreen.idleFor(100);
		panel.findViewById(R.id.share_wechat_btn).performClick();
		Activity wechat = AppHost.waitForNext(chat);
		assertEquals(WXEntryActivity.class, wechat.getClass());
		// The WeChat entry activity closes itself at once; the outcome is reported by toast.
		assertTrue(wechat.isFinishing());
		AppHost.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

		ChatScreen.rowsWith(chat, R.id.msg_pic).get(0).findViewById(R.id.msg_pic).performLongClick();
		AppHost.waitFor(() -> popupButton(chat) != null);
		popupButton(chat).performClick();
		AppHost.waitFor(panel::isShowing);
		ChatScreen.idleFor(100);
		// Clears the first share's toast, so the wait below can't pass on that old text.
		ShadowToast.reset();
		panel.findViewById(R.id.share_qq_btn).performClick();
		AppHost.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		backend.stop();
	}

	/** The share button of the popup on screen, or null. */
	private static View popupButton(Activity chat) {
		// The popup is its own window root, not part of the activity's view tree, so each root is
		// searched; isShown skips popups that are hidden.
		for (View root : ((ShadowWindowManagerImpl) Shadow.extract(chat.getWindowManager())).getViews()) {
			View button = root.findViewById(R.id.view_share_btn);
			if (button != null && button.isShown()) {
				return button;
			}
		}
		return null;
	}
}
