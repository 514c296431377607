package com.tencent.mostlife.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.account.AccountManager;
import com.tencent.mostlife.component.SlidingMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.Backend;

/** The side menu's back key and feedback item, beside SideMenuJobsTest (a JVM of their own). */
@RunWith(RobolectricTestRunner.class)
public class SideMenuEdgesTest {

	/** Back with the side menu open closes the menu; it neither warns of exit nor leaves. */
	@Test
	public void backClosesTheOpenSideMenu() {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "qq_menu_back", "13800000072");
		SlidingMenu menu = chat.findViewById(R.id.sliding_layout);
		chat.findViewById(R.id.user_center).performClick();
		drawFrames(chat);
		assertTrue(menu.isMenuOpen());

		chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse("再按一次退出".equals(ShadowToast.getTextOfLatestToast()));
		drawFrames(chat);
		assertFalse(menu.isMenuOpen());
		assertFalse(chat.isFinishing());
	}

	/** Feedback tapped once the login info is gone (the session ended under the chat) opens nothing. */
	@Test
	public void feedbackWithoutLoginInfoOpensNothing() {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "qq_feedback_out", "13800000432");
		chat.findViewById(R.id.user_center).performClick();
		AccountManager.getInstance().logout();

		chat.findViewById(R.id.feeback_item).performClick();
		assertNull(Shadows.shadowOf(chat).getNextStartedActivity());
		assertFalse(chat.isFinishing());
	}

	/** Lets the side menu's scroll run: the clock moves on and the screen's frames are drawn. */
	private static void drawFrames(Activity chat) {
		View root = chat.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		for (int frame = 0; frame < 40; frame++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			root.draw(canvas);
		}
	}
}
