/*
 * Checks that whitespace-only input leaves the send button disabled and sends nothing, and that a
 * text sent after the backend has stopped shows with its retry button visible.
 */
package com.tencent.mostlife.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class ChatSendFailureTest {

	/**
	 * Blank input can't be sent; a text sent while the server can't be reached is shown failed,
	 * with the retry button.
	 */
	@Test
	public void blankIsNotSentAndUnreachableServerFails() {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-fail", "13800000033");
		User user = ChatScreen.user(backend);

		ChatScreen.send(chat, "   ");
		assertFalse(chat.findViewById(R.id.send_btn).isEnabled());
		// Waiting on a condition that is already true gives queued work whatever pass waitFor
		// offers before the checks that nothing was sent.
		AppHost.waitFor(() -> true);
		assertNull(ChatScreen.row(chat, "   "));
		assertEquals(0, user.sent.size());

		// Once the backend is stopped the next send can't reach it; the test ends when that row
		// shows the retry button.
		backend.stop();
		ChatScreen.send(chat, "还在吗");
		AppHost.waitFor(() -> ChatScreen.row(chat, "还在吗") != null
				&& ChatScreen.row(chat, "还在吗").findViewById(R.id.msg_status_btn).getVisibility() == View.VISIBLE);
	}
}
