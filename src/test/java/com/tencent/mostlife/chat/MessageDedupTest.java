package com.tencent.mostlife.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class MessageDedupTest {

	/**
	 * When the saved position is lost, the server sends the latest messages again; those the chat
	 * already holds (same seq) are not shown twice, and the position is back.
	 */
	@Test
	public void messagesAlreadyHeldAreNotShownTwice() {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-dedup", "13800000032");
		User user = ChatScreen.user(backend);
		backend.reply(user, 0, "第一条");
		backend.reply(user, 0, "第二条");
		AppHost.waitFor(() -> ChatScreen.row(chat, "第二条") != null);
		RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_list_view);
		assertEquals(3 + 2, list.getAdapter().getItemCount());

		MessageSyncHelper.setMaxSeq(0);
		backend.reply(user, 0, "第三条");
		AppHost.waitFor(() -> ChatScreen.row(chat, "第三条") != null);
		// every sync is answered and shown: the chat's first, the welcome card's ring, the replies' rings
		ChatScreen.waitForSyncs(backend, 2 + 3);
		assertEquals(4 + 2, list.getAdapter().getItemCount());
		assertEquals(4, MessageSyncHelper.getMaxSeq());
		backend.stop();
	}
}
