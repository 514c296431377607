package com.tencent.mostlife.movie;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CinemaScheduleCardTest {

	private Backend backend;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * J23: "buy" on the movie card brings the schedule card: the nearest cinemas' next shows with a
	 * seat picture drawn from the card's seat rows; a typed day and film bring that day's card.
	 */
	@Test
	public void j23_scheduleCardWithSeatThumbnails() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j23", "13800000023");
		MovieChat.askForMovies(chat);
		AppHost.waitFor(() -> AppHost.screenText(chat).contains("最近热映的电影"));

		chat.findViewById(R.id.buy_ticket_btn).performClick();
		AppHost.waitFor(() -> AppHost.screenText(chat).contains("离你最近的场次"));
		String card = AppHost.screenText(chat);
		// Which cinemas still have a show today depends on the hour: only the film and a row are fixed.
		assertTrue(card, card.contains("《星际远航》") && card.contains("订票") && card.contains("￥"));
		View seats = MovieChat.newest(chat, R.id.seat_image_view);
		AppHost.waitFor(() -> seats.findViewById(R.id.pic).getVisibility() == View.VISIBLE);
		assertTrue(((ImageView) seats.findViewById(R.id.pic)).getDrawable() != null);

		MovieChat.say(chat, "明天想看熊猫总动员");
		String tomorrow = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(1).toString();
		AppHost.waitFor(() -> AppHost.screenText(chat).contains("《熊猫总动员》" + tomorrow));
		assertTrue(AppHost.screenText(chat).contains("10:00"));
	}
}
