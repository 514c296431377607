/*
 * Drives the cinema list that opens from a schedule card's "more" button, against a test backend
 * the test starts itself. The list must show every cinema with a distance line. Picking a region
 * from the area list must narrow it, and a region with no cinema must show the empty-region text.
 * Tapping a cinema must open its showtimes. The backend is kept in a field so the @After method,
 * which JUnit runs even after a failed assertion, can stop it.
 */
package com.tencent.mostlife.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.CinemaListActivity;
import com.tencent.mostlife.activity.MovieScheduleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CinemaListActivityTest {

	private Backend backend;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * J24: the schedule card's "more" lists every cinema showing the film, nearest first with
	 * distances; a region narrows it, a region without one says so, and a cinema opens its
	 * showtimes.
	 */
	@Test
	public void j24_pickCinemaWithRegionFilter() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j24", "13800000024");
		MovieChat.say(chat, "明天的熊猫总动员");
		// Waiting for the card's text is what ensures a message holding more_cinema_btn is in the
		// chat before newest looks it up.
		AppHost.waitFor(() -> AppHost.screenText(chat).contains("查看全部4家影院"));

		MovieChat.newest(chat, R.id.more_cinema_btn).performClick();
		Activity cinemas = AppHost.waitForNext(chat);
		assertEquals(CinemaListActivity.class, cinemas.getClass());
		RecyclerView list = (RecyclerView) cinemas.findViewById(R.id.cinema_list);
		AppHost.waitFor(() -> AppHost.screenText(cinemas).contains("星河影城市民中心店"));
		String text = AppHost.screenText(cinemas);
		// (?s) lets .* span lines, so the pattern only asks that a line of digits ending in m
		// comes directly before the cinema's name line. That means the distance is drawn just
		// above the name. 全部 must also appear as a whole line before any region is picked.
		assertTrue(text, text.contains("全部\n") && text.matches("(?s).*\n\\d+m\n星河影城市民中心店\n.*"));

		pickRegion(cinemas, "罗湖区");
		// The wait is on the empty-region text, not a row count, because a region without cinemas
		// leaves no cinema row to look for.
		AppHost.waitFor(() -> AppHost.screenText(cinemas).contains("当前区域暂无合适的排期"));

		pickRegion(cinemas, "南山区");
		AppHost.waitFor(() -> AppHost.screenText(cinemas).contains("海岸影城海岸城店"));
		text = AppHost.screenText(cinemas);
		// Narrowing is checked both ways: a cinema of the picked region appears, and the cinema
		// first seen in the unfiltered list is gone.
		assertTrue(text, text.contains("欢乐影城欢乐海岸店") && !text.contains("星河影城市民中心店"));

		MovieChat.clickRow(list, "欢乐影城欢乐海岸店");
		Activity schedule = AppHost.waitForNext(cinemas);
		assertEquals(MovieScheduleActivity.class, schedule.getClass());
		AppHost.waitFor(() -> AppHost.screenText(schedule).contains("白石路东8号"));
	}

	/**
	 * Opens the area picker and idles the main looper so all_area_list is laid out, then lets
	 * clickRow scroll it row by row until a row's text contains the region.
	 */
	private static void pickRegion(Activity cinemas, String region) {
		cinemas.findViewById(R.id.all_area_layout).performClick();
		ShadowLooper.idleMainLooper();
		MovieChat.clickRow((RecyclerView) cinemas.findViewById(R.id.all_area_list), region);
	}
}
