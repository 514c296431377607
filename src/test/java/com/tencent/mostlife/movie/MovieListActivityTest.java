/*
 * Checks the movie card and the full list it links to. The card shows some films but not 山海之约, and
 * the list screen opened by "more" holds all five films, including one with no rating.
 */
package com.tencent.mostlife.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.MovieListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MovieListActivityTest {

	private Backend backend;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** J22: the movie button brings the movie card (3 of 5 films); "more" lists them all. */
	@Test
	public void j22_movieCardAndFullMovieList() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j22", "13800000022");

		MovieChat.askForMovies(chat);
		AppHost.waitFor(() -> AppHost.screenText(chat).contains("最近热映的电影"));
		String card = AppHost.screenText(chat);
		assertTrue(card, card.contains("星际远航") && card.contains("8.6") && card.contains("熊猫总动员"));
		// 山海之约 is in the full list but left off the card, so its absence shows that the card is
		// shortened.
		assertTrue(card, !card.contains("山海之约"));

		chat.findViewById(R.id.more_movie_btn).performClick();
		Activity list = AppHost.waitForNext(chat);
		assertEquals(MovieListActivity.class, list.getClass());
		RecyclerView movies = (RecyclerView) list.findViewById(R.id.list_view);
		// The adapter is tested for null first because the list may have none yet when the wait
		// begins.
		AppHost.waitFor(() -> movies.getAdapter() != null && movies.getAdapter().getItemCount() == 5);
		// Position 4 is the last of five items; scrolling to it makes its row exist so its text
		// can be read.
		movies.scrollToPosition(4);
		ShadowLooper.idleMainLooper();
		String text = AppHost.screenText(list);
		assertTrue(text, text.contains("山海之约") && text.contains("暂无评分"));
	}
}
