/*
 * Pushes a movie reply with an empty film list straight from the backend, with no chat input. It
 * then checks that the card still draws its message text and keeps the first film slot hidden.
 */
package com.tencent.mostlife.movie;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.chat.ChatScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class EmptyMovieCardTest {

	private Backend backend;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** J22: a movie card whose list is empty shows its text and no film. */
	@Test
	public void emptyMovieCardShowsItsTextOnly() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j22b", "13800000122");

		// The empty list is the case under test; the msg text must still reach the screen.
		backend.reply(ChatScreen.user(backend), 4, "{\"msg\":\"今天没有热映的电影\",\"list\":[]}");
		AppHost.waitFor(() -> AppHost.screenText(chat).contains("今天没有热映的电影"));
		assertEquals(View.GONE, chat.findViewById(R.id.movie_node_1).getVisibility());
	}
}
