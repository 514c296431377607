/*
 * Checks that the side menu's quick-dinner item and the movie shortcut each send a fixed text as
 * the user's own message, in click order, and that both appear in the chat.
 */
package com.tencent.mostlife.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import backend.Backend;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class ChatCannedJobsTest {

	/** J12: the side menu's and the shortcut row's canned requests go out as the user's own texts. */
	@Test
	public void j12_cannedRequestsAreSent() {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j12", "13800000012");

		User user = ChatScreen.user(backend);
		chat.findViewById(R.id.quick_dinner_item).performClick();
		AppHost.waitFor(() -> user.sent.size() == 1);
		chat.findViewById(R.id.movie_btn).performClick();
		// Runs the main looper's clock on by 400 ms so that any delayed post behind the movie
		// button fires before the wait.
		ChatScreen.idleFor(400);
		AppHost.waitFor(() -> user.sent.size() == 2);
		assertTrue(ChatScreen.scrollTo(chat, "附近有什么好吃的餐厅"));
		assertTrue(ChatScreen.scrollTo(chat, "我想看电影"));
		// user.sent holds raw bytes; decoded as UTF-8 they must be exactly the two texts, in click
		// order.
		assertEquals("附近有什么好吃的餐厅", new String(user.sent.get(0).content, StandardCharsets.UTF_8));
		assertEquals("我想看电影", new String(user.sent.get(1).content, StandardCharsets.UTF_8));
		backend.stop();
	}
}
