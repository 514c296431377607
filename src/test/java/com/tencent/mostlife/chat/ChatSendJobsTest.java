/*
 * Drives the chat screen against a local backend through two sends. A backend rule holds any "慢慢来"
 * message on a latch, so the reply waits while the test checks the status button. Counting the
 * latch down lets the reply through. A second, unheld send checks the stock reply, the text the
 * backend recorded and that the input box was cleared.
 */
package com.tencent.mostlife.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChatSendJobsTest {

	/** J11: a typed text goes out, shows as sending while the server works, then as sent; the answer follows. */
	@Test
	public void j11_typedTextIsSentAndAnswered() {
		Backend backend = AppHost.startBackend();
		CountDownLatch release = new CountDownLatch(1);
		backend.addRule((b, user, text) -> {
			if (!text.equals("慢慢来")) {
				return false;
			}
			// The rule blocks the backend thread here, for up to ten seconds, until the test
			// counts down. Until then the send stays unanswered.
			release.await(10, TimeUnit.SECONDS);
			b.reply(user, 0, "好的，不着急");
			return true;
		});
		Activity chat = AppHost.signInToChat(backend, "openid-j11", "13800000011");

		ChatScreen.send(chat, "慢慢来");
		AppHost.waitFor(() -> ChatScreen.row(chat, "慢慢来") != null);
		// Advances just over one second of main-looper time, so any delayed status display has had
		// its chance to appear.
		ChatScreen.idleFor(1100);
		assertEquals(View.VISIBLE, ChatScreen.row(chat, "慢慢来").findViewById(R.id.msg_status_btn).getVisibility());
		release.countDown();
		AppHost.waitFor(() -> AppHost.screenText(chat).contains("好的，不着急"));
		assertEquals(View.GONE, ChatScreen.row(chat, "慢慢来").findViewById(R.id.msg_status_btn).getVisibility());

		ChatScreen.send(chat, "你好");
		AppHost.waitFor(() -> AppHost.screenText(chat).contains("我可以帮你买电影票"));
		// Index 1, because the backend recorded the held message first and this greeting second;
		// the bytes are read as UTF-8.
		assertEquals("你好", new String(ChatScreen.user(backend).sent.get(1).content, StandardCharsets.UTF_8));
		assertEquals("", ((TextView) chat.findViewById(R.id.input_edit)).getText().toString());
		backend.stop();
	}
}
