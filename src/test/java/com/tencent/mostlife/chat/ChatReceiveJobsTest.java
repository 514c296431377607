package com.tencent.mostlife.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.protocol.mostlife.ProtocolCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class ChatReceiveJobsTest {

	/** J09: replies the push rings in show up while the chat is open, more than a page of them, each once. */
	@Test
	public void j09_pushedRepliesArriveOnceEach() {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j09", "13800000009");
		RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_list_view);
		// before the replies: the chat's first sync, and the one the welcome card rings in
		AppHost.waitFor(() -> backend.calls(ProtocolCommand.RECEIVE_MSG) >= 2);
		User user = ChatScreen.user(backend);

		for (int i = 1; i <= 25; i++) {
			backend.reply(user, 0, "新消息" + i);
		}

		AppHost.waitFor(() -> AppHost.screenText(chat).contains("新消息25"));
		// every sync is answered and shown: the two above, one per reply's ring and the second page
		ChatScreen.waitForSyncs(backend, 2 + 25 + 1);
		assertEquals(26 + 2, list.getAdapter().getItemCount());
		backend.stop();
	}
}
