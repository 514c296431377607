/*
 * Checks that replies arriving while the profile covers the chat raise a notification. The first
 * reply shows its own text and a second turns the text into an unread count. Starting the chat
 * screen again clears it.
 */
package com.tencent.mostlife.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.MainChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.Backend;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class ChatNotifyJobsTest {

	/** J10: replies that come while another screen is in front are notified; back in the chat the notice goes. */
	@Test
	public void j10_replyOutsideTheChatIsNotified() {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j10", "13800000010");
		User user = ChatScreen.user(backend);
		RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_list_view);
		// One message plus the two extra rows: the chat has loaded before another screen covers
		// it.
		AppHost.waitFor(() -> list.getAdapter().getItemCount() == 1 + 2);
		chat.findViewById(R.id.user_info_layout).performClick();
		Activity profile = AppHost.waitForNext(chat);
		NotificationManager manager = (NotificationManager) chat.getSystemService(Context.NOTIFICATION_SERVICE);

		backend.reply(user, 0, "您的电影票已出票");
		AppHost.waitFor(() -> notificationText(manager) != null);
		assertEquals("您的电影票已出票", notificationText(manager));
		backend.reply(user, 0, "取票码 1234");
		// With two unread replies the notification text becomes the count, "未读消息[2]", in place of
		// the last message.
		AppHost.waitFor(() -> "未读消息[2]".equals(notificationText(manager)));

		profile.finish();
		// The notification must be gone as soon as the chat has started again, without any wait.
		AppHost.start(new Intent(chat, MainChatActivity.class));
		assertNull(notificationText(manager));
		backend.stop();
	}

	/**
	 * Looks only at the first notification: the loop returns on its first pass, giving null when
	 * there is none or it has no text.
	 */
	private static String notificationText(NotificationManager manager) {
		for (Notification n : Shadows.shadowOf(manager).getAllNotifications()) {
			CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
			return text == null ? null : text.toString();
		}
		return null;
	}
}
