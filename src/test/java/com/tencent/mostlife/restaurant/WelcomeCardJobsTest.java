/*
 * Taps the welcome card's two quick services in the chat list and checks that each brings its
 * answer card. Each tap's event is checked with RestaurantChat.tracked, which scans the recorded
 * UserAction events.
 */
package com.tencent.mostlife.restaurant;

import static com.tencent.mostlife.restaurant.RestaurantChat.tap;
import static com.tencent.mostlife.restaurant.RestaurantChat.tracked;
import static com.tencent.mostlife.restaurant.RestaurantChat.waitForText;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class WelcomeCardJobsTest {

	private Backend backend;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * J34: the welcome card's quick services send their text and report their event: the dinner
	 * one brings restaurants, the movie one movies.
	 */
	@Test
	public void j34_welcomeQuickServicesSendTheirRequest() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j34", "13800000034");
		// The card arrives with the first sync, and tap throws if no view shows "订餐厅", so the test
		// waits for it first.
		waitForText(chat, "订餐厅");

		RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_list_view);
		tap(list, "订餐厅");
		waitForText(chat, "你附近的餐厅");
		assertTrue(tracked("welcome_dinner"));

		// RestaurantChat.tap only finds laid-out VISIBLE views, and after the restaurant answer
		// the movie entry may be off screen, so the list is scrolled to its last item first.
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		waitForText(chat, "买电影票\n我想买电影票");
		tap(list, "买电影票");
		waitForText(chat, "最近热映的电影");
		assertTrue(tracked("welcome_movie"));
	}
}
