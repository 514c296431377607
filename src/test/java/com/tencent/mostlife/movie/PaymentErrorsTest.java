/*
 * Drives the chat through two payments that fail, against a local backend: first an attempt from
 * the pay card that the billing service does not complete, then a pay from a seat card made stale
 * by a seat change. Each attempt opens a pay screen from the chat, waits for that screen to finish
 * by itself, and then checks the result code it set and the latest toast.
 */
package com.tencent.mostlife.movie;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.PayProcessActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PaymentErrorsTest {

	/**
	 * Assigned inside the test body and stopped after each test.
	 */
	private Backend backend;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * Paying from the pay card when the billing service doesn't pay says it was cancelled; after a
	 * seat change, paying from the old seat card is refused by the server (Pay ret 3).
	 */
	@Test
	public void unpaidAndSupersededPayments() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-payerr", "13800000043");
		MovieChat.lockSeats(chat);

		MovieChat.say(chat, "我要付款");
		AppHost.waitFor(() -> MovieChat.newest(chat, R.id.pay_cardview) != null);
		MovieChat.newest(chat, R.id.pay_cardview).performClick();
		Activity pay = AppHost.waitForNext(chat);
		assertEquals(PayProcessActivity.class, pay.getClass());
		// The pay screen closes itself, so the test waits for it to start finishing rather than
		// sleeping for a fixed time.
		AppHost.waitFor(pay::isFinishing);
		// Robolectric's shadow exposes the result code the activity set before it finished.
		assertEquals(-2, Shadows.shadowOf(pay).getResultCode());
		assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());

		MovieChat.say(chat, "座位换成6排9座 6排10座");
		// The new card lists seat 10 before seat 9, so the wait matches that order and not the
		// order the message gave.
		AppHost.waitFor(() -> MovieChat.text(MovieChat.newestMessage(chat, R.id.seat_text)).contains("6排10座 6排9座"));
		// Index 1 reaches the older seat card, which the change has superseded, so paying from it
		// goes to the server for a stale order.
		MovieChat.scrollToMessage(chat, R.id.seat_text, 1).findViewById(R.id.order_btn).performClick();
		Activity old = AppHost.waitForNext(chat);
		AppHost.waitFor(old::isFinishing);
		assertEquals(-3, Shadows.shadowOf(old).getResultCode());
		// The 3 in the toast is the server's Pay ret.
		assertEquals("支付失败（-1，3）", ShadowToast.getTextOfLatestToast());
	}
}
