/*
 * Checks that the order button in the chat's title starts the in-app browser on the order list
 * page. It first inspects the queued intent, then the page id of the browser that was started.
 */
package com.tencent.mostlife.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.BrowserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class OrderListLinkTest {

	private Backend backend;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** J31: the order button in the chat's title opens the order list page in the browser. */
	@Test
	public void j31_orderListLinkOpensBrowser() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j31", "13800000031");

		chat.findViewById(R.id.order_btn).performClick();
		// peekNextStartedActivity, unlike getNextStartedActivity, leaves the intent queued, so it
		// is still there for the step below.
		Intent next = Shadows.shadowOf(chat).peekNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
		// The extras are matched as one string, so the page path may sit in any extra.
		assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("order/html/list.html"));
		BrowserActivity browser = (BrowserActivity) AppHost.waitForNext(chat);
		assertEquals("exp_order_list", browser.getPageId());
	}
}
