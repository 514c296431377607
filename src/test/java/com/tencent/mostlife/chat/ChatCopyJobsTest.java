/*
 * Checks that a long press on a bubble copies its text to the clipboard, first on a reply pushed
 * by the backend, with a confirmation toast, then on a text the user sent.
 */
package com.tencent.mostlife.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChatCopyJobsTest {

	/** J16: a long press on a received or a sent bubble copies its text. */
	@Test
	public void j16_longPressCopiesText() {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j16", "13800000016");
		ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
		backend.reply(ChatScreen.user(backend), 0, "取票码 8866");
		AppHost.waitFor(() -> ChatScreen.row(chat, "取票码 8866") != null);

		// The long press goes to the row's msg_text view, not to the row itself.
		ChatScreen.row(chat, "取票码 8866").findViewById(R.id.msg_text).performLongClick();
		assertEquals("取票码 8866", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

		ChatScreen.send(chat, "谢谢");
		AppHost.waitFor(() -> ChatScreen.row(chat, "谢谢") != null);
		ChatScreen.row(chat, "谢谢").findViewById(R.id.msg_text).performLongClick();
		// Reading the clipboard again shows that the second copy replaced the first.
		assertEquals("谢谢", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		backend.stop();
	}
}
