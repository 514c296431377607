/*
 * Opens the showtime screen directly, with a cinema row's extras set to yesterday's date. It
 * checks that the server's reply turns on the timeout page and not the empty view.
 */
package com.tencent.mostlife.movie;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.MovieScheduleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PastShowTest {

	private Backend backend;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Showtimes asked for a show already past (the server's ret 1001) show the timeout page. */
	@Test
	public void pastShowShowsTimeout() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-past", "13800000042");

		Intent row = new Intent(chat, MovieScheduleActivity.class)
				.putExtra("mid", 101L).putExtra("cid", 1L).putExtra("cn", "星河影城市民中心店")
				.putExtra("pd", LocalDate.now(ZoneId.of("Asia/Shanghai")).minusDays(1).toString())
				.putExtra("pt", "20:40").putExtra("opt", new String[] {"23:20"})
				.putExtra("m_e_t", (int) (System.currentTimeMillis() / 1000) + 3600);
		Activity schedule = AppHost.start(row);
		AppHost.waitFor(() -> schedule.findViewById(R.id.timeout_layout).getVisibility() == View.VISIBLE);
		// GONE here shows the timeout case is kept apart from an empty schedule.
		assertEquals(View.GONE, schedule.findViewById(R.id.empty_view).getVisibility());
	}
}
