/*
 * Checks history paging: after 30 replies a fresh chat screen shows only the newest page of 20,
 * and scrolling to the oldest row loads the rest, down to the first reply and the "生活小助手" row.
 */
package com.tencent.mostlife.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.MainChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class ChatHistoryJobsTest {

	/** J08: the chat opens on the newest 20 messages; scrolling up to the oldest pages in the rest. */
	@Test
	public void j08_historyPagesThroughOlderMessages() {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j08", "13800000008");
		User user = ChatScreen.user(backend);
		for (int i = 1; i <= 30; i++) {
			backend.reply(user, 0, "历史消息" + i);
		}
		AppHost.waitFor(() -> AppHost.screenText(chat).contains("历史消息30"));

		// A new chat activity has to load from scratch, so it starts with only the first page.
		Activity again = AppHost.start(new Intent(chat, MainChatActivity.class));
		RecyclerView list = (RecyclerView) again.findViewById(R.id.chat_list_view);
		// 20 messages, the header and footer rows and the "loading more" row
		AppHost.waitFor(() -> list.getAdapter().getItemCount() == 20 + 3);
		assertTrue(AppHost.screenText(again).contains("历史消息30"));

		ChatScreen.scrollToOldest(list);
		// 31 messages are the 30 replies plus the one already there; two extra rows instead of
		// three because the "loading more" row has gone.
		AppHost.waitFor(() -> list.getAdapter().getItemCount() == 31 + 2);
		ChatScreen.scrollToOldest(list);
		String text = AppHost.screenText(again);
		// The newline keeps "历史消息10" to "历史消息19" from matching "历史消息1".
		assertTrue(text, text.contains("历史消息1\n") && text.contains("生活小助手"));
		backend.stop();
	}
}
