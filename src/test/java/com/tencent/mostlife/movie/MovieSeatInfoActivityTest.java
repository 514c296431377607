/*
 * Checks the locked-seat details screen opened from the seat order card. It covers the screen's
 * text, a countdown that starts no higher than the lock time the chat card states and then
 * changes, and which activities the seat picture and the pay button start. A second test opens the
 * screen with only a lock time extra and no order, and expects the pay button to start nothing.
 */
package com.tencent.mostlife.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.MovieSeatChangeActivity;
import com.tencent.mostlife.activity.MovieSeatInfoActivity;
import com.tencent.mostlife.activity.PayProcessActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MovieSeatInfoActivityTest {

	private Backend backend;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * J27: the locked seats show the hall, time, seats, price and provider under a lock countdown;
	 * the seat picture leads to changing seats, the button to paying.
	 */
	@Test
	public void j27_reviewLockedSeatsWithCountdown() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j27", "13800000027");
		MovieChat.lockSeats(chat);
		MovieChat.newest(chat, R.id.cinema_content_layout).performClick();
		Activity info = AppHost.waitForNext(chat);

		String text = AppHost.screenText(info);
		assertTrue(text, text.contains("6排7座 6排8座") && text.contains("￥110.00") && text.contains("影票通") && text.contains("座位已为你锁定"));
		TextView remain = (TextView) info.findViewById(R.id.remain_time_text);
		String first = remain.getText().toString();
		assertTrue(first, first.matches("\\d\\d:\\d\\d"));
		// not above the lock the seat card gave ("请在15分钟内支付")
		Matcher lock = Pattern.compile("请在(\\d+)分钟内支付").matcher(AppHost.screenText(chat));
		assertTrue(lock.find());
		// Converts mm:ss to seconds: 14:52 gives 14*60+52 = 892, which must lie in (0, 900] when
		// the card says 15 minutes. The earlier match on \d\d:\d\d makes substring(0, 2) and
		// substring(3) valid.
		int left = Integer.parseInt(first.substring(0, 2)) * 60 + Integer.parseInt(first.substring(3));
		assertTrue(first, left > 0 && left <= Integer.parseInt(lock.group(1)) * 60);
		// A change in the text shows the timer is running; the test does not check that it counts
		// down.
		AppHost.waitFor(() -> !remain.getText().toString().equals(first));

		info.findViewById(R.id.seat_image_view).performClick();
		// getNextStartedActivity removes the intent it returns, so the next check sees only what
		// the pay button started.
		assertEquals(MovieSeatChangeActivity.class.getName(), Shadows.shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		info.findViewById(R.id.submit_btn).performClick();
		assertEquals(PayProcessActivity.class.getName(), Shadows.shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	/** Opened with a lock time but no order, the pay button starts nothing (and the screen stays). */
	@Test
	public void payWithoutAnOrderStartsNothing() {
		backend = AppHost.startBackend();
		// Started from the application context with only the lock time extra, so no seat order
		// card supplies an order.
		Activity info = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MovieSeatInfoActivity.class).putExtra("l_t", 600));

		info.findViewById(R.id.submit_btn).performClick();
		assertNull(Shadows.shadowOf(info).getNextStartedActivity());
	}
}
