package com.tencent.mostlife.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.MovieSeatInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SeatOrderCardTest {

	private Backend backend;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * J26: ordering a show from the schedule card brings the seat order card (cinema, the seats
	 * locked, the price, the seat picture); tapping it while unpaid opens the locked seats.
	 */
	@Test
	public void j26_openSeatOrderCard() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j26", "13800000026");

		MovieChat.lockSeats(chat);
		String card = MovieChat.text(MovieChat.newestMessage(chat, R.id.seat_text));
		assertTrue(card, card.contains("星河影城市民中心店") && card.contains("6排7座 6排8座") && card.contains("￥110.00"));
		View seats = MovieChat.newest(chat, R.id.seat_image_view);
		AppHost.waitFor(() -> seats.findViewById(R.id.pic).getVisibility() == View.VISIBLE);

		MovieChat.newest(chat, R.id.cinema_content_layout).performClick();
		Activity info = AppHost.waitForNext(chat);
		assertEquals(MovieSeatInfoActivity.class, info.getClass());
		assertTrue(AppHost.screenText(info).contains("星河影城市民中心店 1号厅"));
	}
}
