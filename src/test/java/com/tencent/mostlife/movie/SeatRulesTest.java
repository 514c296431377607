/*
 * Checks the seat-change screen's local rules. The test reaches that screen through the chat's
 * seat card, then the seat info page, then its seat picture. Seats are tapped on the SeatView by
 * grid position, with the grid size taken from MovieSeatChangeActivityTest. Each refusal shows as
 * a toast and sends nothing to the backend.
 */
package com.tencent.mostlife.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.ViewGroup;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.component.seatview.view.SeatView;
import com.tencent.mostlife.config.TerminalInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SeatRulesTest {

	private Backend backend;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Changing seats refuses a fifth seat, and a choice that leaves a single free seat between. */
	@Test
	public void fifthSeatAndLoneGapAreRefused() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-seats", "13800000040");
		MovieChat.lockSeats(chat);
		MovieChat.newest(chat, R.id.cinema_content_layout).performClick();
		Activity info = AppHost.waitForNext(chat);
		info.findViewById(R.id.seat_image_view).performClick();
		Activity change = AppHost.waitForNext(info);
		ViewGroup chips = (ViewGroup) change.findViewById(R.id.seat_select_layout);
		// The two chips are the seats already locked; waiting for them makes sure the order has
		// loaded before any tap.
		AppHost.waitFor(() -> chips.getChildCount() == 2);
		SeatView seats = (SeatView) change.findViewById(R.id.seat_view);
		int rows = MovieSeatChangeActivityTest.ROWS;
		int columns = MovieSeatChangeActivityTest.COLUMNS;

		// The two locked seats plus the taps here make four chips, so the third tap would be a
		// fifth seat and is refused.
		MovieChat.tapSeat(seats, rows, columns, 5, 9);
		MovieChat.tapSeat(seats, rows, columns, 5, 10);
		MovieChat.tapSeat(seats, rows, columns, 5, 11);
		assertEquals("最多只能选择4个座位", ShadowToast.getTextOfLatestToast());
		assertEquals(4, chips.getChildCount());

		// row 6 seats 7, 9 and 10 leave seat 8 alone between them
		MovieChat.tapSeat(seats, rows, columns, 5, 8);
		// Tapping a chosen seat again deselects it: four chips become three.
		assertEquals(3, chips.getChildCount());
		// The count is read before submit, so the last assert proves that submit sent nothing.
		int sent = backend.user(TerminalInfo.getAccountId()).sent.size();
		change.findViewById(R.id.submit_btn).performClick();
		assertEquals("座位旁边不能留下单个空座", ShadowToast.getTextOfLatestToast());
		// The refused submit leaves the change screen open for another choice.
		assertFalse(change.isFinishing());
		assertEquals(sent, backend.user(TerminalInfo.getAccountId()).sent.size());
	}
}
