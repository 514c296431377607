package com.tencent.mostlife.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.MainChatActivity;
import com.tencent.mostlife.commonbase.protocol.mostlife.ProtocolCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** Replies after a chat screen is gone, beside ChatReceiveJobsTest (a JVM of its own). */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenGoneTest {

	/** A chat screen that is gone (turned, say) takes no more replies; the chat still open shows them. */
	@Test
	public void aDestroyedChatTakesNoReplies() {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-turned", "13800000019");
		AppHost.waitFor(() -> backend.calls(ProtocolCommand.RECEIVE_MSG) >= 2);
		ActivityController<MainChatActivity> turned = Robolectric.buildActivity(MainChatActivity.class, chat.getIntent()).setup();
		RecyclerView oldList = (RecyclerView) turned.get().findViewById(R.id.chat_list_view);
		AppHost.waitFor(() -> oldList.getAdapter().getItemCount() > 0);
		turned.pause().stop().destroy();
		int shown = oldList.getAdapter().getItemCount();

		backend.reply(ChatScreen.user(backend), 0, "转屏后的消息");
		AppHost.waitFor(() -> AppHost.screenText(chat).contains("转屏后的消息"));
		assertEquals(shown, oldList.getAdapter().getItemCount());
		backend.stop();
	}
}
