/*
 * Pays for a locked seat order end to end with the billing API's test switch on. It then checks
 * the pay screen's result code, the paid message in the chat and a ticket notification.
 */
package com.tencent.mostlife.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.PayProcessActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PayProcessActivityTest {

	private Backend backend;

	@After
	public void stop() {
		// The switch is set through a static call, so it is reset here whether or not the test
		// passed.
		APMidasPayAPI.setPayAllowedForTest(false);
		backend.stop();
	}

	/**
	 * J29: "pay" on the seat order card pays through the billing service; once the server has the
	 * payment the chat shows the paid result and the phone a ticket notification.
	 */
	@Test
	public void j29_payForTicketOrder() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j29", "13800000029");
		MovieChat.lockSeats(chat);

		// Enabled only after the seats are locked, just before the pay button is pressed.
		APMidasPayAPI.setPayAllowedForTest(true);
		MovieChat.newest(chat, R.id.order_btn).performClick();
		Activity pay = AppHost.waitForNext(chat);
		assertEquals(PayProcessActivity.class, pay.getClass());
		AppHost.waitFor(pay::isFinishing);
		// The pay screen must finish by itself, with no tap, and report result code 1.
		assertEquals(1, Shadows.shadowOf(pay).getResultCode());

		AppHost.waitFor(() -> AppHost.screenText(chat).contains("支付成功，共￥110.00"));
		NotificationManager notifications = (NotificationManager) chat.getSystemService(Context.NOTIFICATION_SERVICE);
		AppHost.waitFor(() -> !Shadows.shadowOf(notifications).getAllNotifications().isEmpty());
		// The wait above saw a non-empty list, so index 0 exists.
		Notification ticket = Shadows.shadowOf(notifications).getAllNotifications().get(0);
		assertTrue(String.valueOf(Shadows.shadowOf(ticket).getContentText()), Shadows.shadowOf(ticket).getContentText().toString().contains("取票码"));
	}
}
