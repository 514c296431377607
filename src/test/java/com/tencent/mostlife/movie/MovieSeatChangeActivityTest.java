package com.tencent.mostlife.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.MovieSeatChangeActivity;
import com.tencent.mostlife.component.seatview.view.SeatView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MovieSeatChangeActivityTest {

	/** The hall of the first row's show: 8 rows of 16 cells; the order holds row 6 seats 7 and 8 (cells 7, 8). */
	static final int ROWS = 8;
	static final int COLUMNS = 16;

	private Backend backend;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * J28: the seat map marks the order's seats; tapping a free seat adds it, and submitting asks
	 * the chat for those seats, which brings a new seat order card.
	 */
	@Test
	public void j28_changeSeats() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j28", "13800000028");
		MovieChat.lockSeats(chat);
		MovieChat.newest(chat, R.id.cinema_content_layout).performClick();
		Activity info = AppHost.waitForNext(chat);
		info.findViewById(R.id.seat_image_view).performClick();
		Activity change = AppHost.waitForNext(info);
		assertEquals(MovieSeatChangeActivity.class, change.getClass());
		ViewGroup chips = (ViewGroup) change.findViewById(R.id.seat_select_layout);
		AppHost.waitFor(() -> chips.getChildCount() == 2);
		assertTrue(!change.findViewById(R.id.submit_btn).isEnabled());

		MovieChat.tapSeat((SeatView) change.findViewById(R.id.seat_view), ROWS, COLUMNS, 5, 9);
		assertEquals(3, chips.getChildCount());
		change.findViewById(R.id.submit_btn).performClick();

		assertTrue(change.isFinishing());
		AppHost.waitFor(() -> MovieChat.text(MovieChat.newestMessage(chat, R.id.seat_text)).contains("6排7座 6排8座 6排9座"));
		assertTrue(MovieChat.text(MovieChat.newestMessage(chat, R.id.seat_text)).contains("￥165.00"));
	}
}
