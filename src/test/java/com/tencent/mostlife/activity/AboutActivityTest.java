package com.tencent.mostlife.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	/** J44: About shows the app's version; checking for updates against the server's settings finds none. */
	@Test
	public void j44_aboutShowsTheVersionAndChecksForUpdates() throws Exception {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "qq_j44", "13800000441");
		chat.findViewById(R.id.user_center).performClick();
		chat.findViewById(R.id.about_item).performClick();
		Activity about = AppHost.waitForNext(chat);

		assertEquals(AboutActivity.class, about.getClass());
		assertEquals("1.0.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());
		// The status-bar strip, the decor view's last child, ends where the title bar begins.
		ViewGroup decor = (ViewGroup) about.getWindow().getDecorView();
		int[] title = new int[2];
		about.findViewById(R.id.navi_bar).getLocationInWindow(title);
		assertEquals(title[1], decor.getChildAt(decor.getChildCount() - 1).getBottom());

		// the check runs at most once a second, and the app's start has just asked
		Thread.sleep(1000);
		about.findViewById(R.id.check_update_layout).performClick();
		AppHost.waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}
}
