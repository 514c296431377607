/*
 * Covers the showtime screen in two ways. One test runs end to end, from a schedule card row
 * through choosing another time to the chat's seat lock message. The other calls
 * MovieScheduleAdapter directly and checks that a selection index of -1 never reaches its click
 * listener.
 */
package com.tencent.mostlife.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.MovieScheduleActivity;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetMovieScheduleResponse;
import com.tencent.mostlife.commonbase.protocol.mostlife.MovieScheduleNode;
import com.tencent.mostlife.component.list.MovieScheduleAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MovieScheduleActivityTest {

	private Backend backend;

	@After
	public void stopBackend() {
		// Only the chat test starts a backend; the adapter test leaves this field null.
		if (backend != null) {
			backend.stop();
		}
	}

	/**
	 * J25: a schedule row opens the cinema's showtimes with a seat preview of the chosen one;
	 * choosing another time previews its seats, and submitting asks the chat for that show.
	 */
	@Test
	public void j25_chooseShowtimeWithSeatPreview() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j25", "13800000025");
		MovieChat.say(chat, "明天的星际远航");
		AppHost.waitFor(() -> AppHost.screenText(chat).contains("离你最近的场次"));

		MovieChat.clickCardRow(chat, "星河影城市民中心店");
		Activity schedule = AppHost.waitForNext(chat);
		assertEquals(MovieScheduleActivity.class, schedule.getClass());
		// The address line shows the cinema's schedule has loaded. The seat picture becomes
		// visible on its own later, so it is waited for separately.
		AppHost.waitFor(() -> AppHost.screenText(schedule).contains("福中三路1号"));
		View seats = schedule.findViewById(R.id.seat_image_view);
		AppHost.waitFor(() -> seats.findViewById(R.id.pic).getVisibility() == View.VISIBLE);
		String text = AppHost.screenText(schedule);
		assertTrue(text, text.contains("10:00") && text.contains("影院前台价 ￥90"));

		// Picks a time other than the 10:00 shown first. The description and the seat picture both
		// update after the click, so each is waited on.
		MovieChat.clickRow((RecyclerView) schedule.findViewById(R.id.movie_schedule_list), "12:40");
		AppHost.waitFor(() -> ((TextView) schedule.findViewById(R.id.select_schedule_desc)).getText().toString().contains("12:40"));
		AppHost.waitFor(() -> seats.findViewById(R.id.pic).getVisibility() == View.VISIBLE);

		schedule.findViewById(R.id.submit_btn).performClick();
		// Submitting finishes the screen at once. The chat's lock message arrives later and must
		// name the 12:40 show.
		assertTrue(schedule.isFinishing());
		AppHost.waitFor(() -> AppHost.screenText(chat).contains("已为你锁定"));
		assertTrue(AppHost.screenText(chat).contains("12:40"));
	}

	/** Selecting index -1 (no showtime) is ignored; a real index still reaches the listener. */
	@Test
	public void selectingNoShowtimeIsIgnored() {
		GetMovieScheduleResponse response = new GetMovieScheduleResponse();
		response.scheduleList = new ArrayList<>();
		// One node is enough: index 0 is valid and -1 lies before it.
		response.scheduleList.add(new MovieScheduleNode("1号厅", "2024-05-01", "10:00", "12:00", "2D", "90", "", "", ""));
		MovieScheduleAdapter adapter = new MovieScheduleAdapter();
		adapter.setSchedule(response);
		List<Integer> heard = new ArrayList<>();
		// Records each position the adapter reports, so the two selectItem calls can be told
		// apart.
		adapter.setOnScheduleClickListener((view, position, node) -> heard.add(position));

		adapter.selectItem(-1);
		assertTrue(heard.isEmpty());
		adapter.selectItem(0);
		assertEquals(1, heard.size());
		assertEquals(0, (int) heard.get(0));
	}
}
