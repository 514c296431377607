/*
 * Checks how stored messages with status 1 show when the chat opens again. Two rows are written
 * straight into the store: one 41 s old and one 5 s old, on AppInfo's elapsed-time clock. A fresh
 * chat activity is then started over them, and only the older row must show its retry button. The
 * outgoing helper builds both rows with the signed-in account as sender.
 */
package com.tencent.mostlife.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.MainChatActivity;
import com.tencent.mostlife.commonbase.AppInfo;
import com.tencent.mostlife.config.TerminalInfo;
import com.tencent.mostlife.dao.message.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MessageExpiryTest {

	/**
	 * A message still marked sending more than 40 s after it was written (the app was closed
	 * meanwhile) opens as failed, with the retry button; a recent one still counts as sending.
	 */
	@Test
	public void sendingOlderThan40SecondsOpensAsFailed() {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-expiry", "13800000031");
		MessageStore store = ChatManager.getInstance().getStore();
		// 41000 ms back is just past the 40 s limit, so this row must open as failed.
		store.insertMessage(outgoing("昨天的话", 1, AppInfo.getElapsedTime() - 41000));
		// 5000 ms back is well inside the limit, so this row keeps its button hidden.
		store.insertMessage(outgoing("刚说的话", 1, AppInfo.getElapsedTime() - 5000));

		// A new chat activity is started so the inserted rows are shown as on opening, not as live
		// sends.
		Activity again = AppHost.start(new Intent(chat, MainChatActivity.class));
		AppHost.waitFor(() -> ChatScreen.row(again, "刚说的话") != null && ChatScreen.row(again, "昨天的话") != null);
		assertEquals(View.VISIBLE, ChatScreen.row(again, "昨天的话").findViewById(R.id.msg_status_btn).getVisibility());
		assertEquals(View.GONE, ChatScreen.row(again, "刚说的话").findViewById(R.id.msg_status_btn).getVisibility());
		backend.stop();
	}

	/**
	 * Builds a stored message with seq 0, a fixed receiver and the signed-in account as sender.
	 * The timestamp must be on AppInfo.getElapsedTime's scale, as both callers pass it.
	 */
	private static Message outgoing(String text, int status, long timestamp) {
		Message msg = new Message();
		msg.setTextContent(text);
		msg.setMsgDirection(0);
		msg.setMsgStatus(status);
		msg.setMsgSeq(0);
		msg.setTimestamp(timestamp);
		msg.setSenderId(TerminalInfo.getAccountId());
		msg.setReceiverId("10000");
		return msg;
	}
}
