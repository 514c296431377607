/*
 * Shortens the seat lock to two seconds through a system property and lets it lapse with a real
 * sleep. It then checks that both the pay button and the seat card show the timeout instead of
 * paying. The property is set before the backend starts and cleared after each test, so it does
 * not carry into other tests in the same JVM.
 */
package com.tencent.mostlife.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.MovieSeatInfoActivity;
import com.tencent.mostlife.activity.PayResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TicketExpiryTest {

	private Backend backend;

	@After
	public void stop() {
		System.clearProperty("mostlife.seatLockSeconds");
		backend.stop();
	}

	/**
	 * A seat order card whose lock ran out: "pay" shows the order timed out instead of paying, and
	 * the card opens the locked seats' timeout page.
	 */
	@Test
	public void expiredSeatCardShowsTimeout() throws Exception {
		System.setProperty("mostlife.seatLockSeconds", "2");
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-expiry", "13800000041");
		MovieChat.lockSeats(chat);
		// 2500 ms outlasts the 2 s lock by half a second.
		Thread.sleep(2500);

		MovieChat.newest(chat, R.id.order_btn).performClick();
		Activity pay = AppHost.waitForNext(chat);
		// The pay screen goes on to the result screen itself, so the result is the next activity
		// started by pay, not by chat.
		Activity result = AppHost.waitForNext(pay);
		assertEquals(PayResultActivity.class, result.getClass());
		AppHost.waitFor(() -> AppHost.screenText(result).contains("支付超时！"));

		MovieChat.newest(chat, R.id.cinema_content_layout).performClick();
		Activity info = AppHost.waitForNext(chat);
		assertEquals(MovieSeatInfoActivity.class, info.getClass());
		assertEquals(View.VISIBLE, info.findViewById(R.id.timeout_layout).getVisibility());
		// The cover takes a tap where 去支付 lies, so a lapsed lock offers no pay.
		View payButton = info.findViewById(R.id.submit_btn);
		// The tap goes to the centre of the button, in window coordinates, and is dispatched to
		// the decor view so that whatever view lies on top there receives it; calling performClick
		// on the button would skip the cover.
		int[] at = new int[2];
		payButton.getLocationInWindow(at);
		float x = at[0] + payButton.getWidth() / 2f;
		float y = at[1] + payButton.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		info.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		info.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Runs any click handlers the touch posted before checking that no activity was started.
		ShadowLooper.idleMainLooper();
		assertNull(Shadows.shadowOf(info).getNextStartedActivity());
	}
}
