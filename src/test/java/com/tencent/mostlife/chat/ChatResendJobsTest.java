/*
 * Checks the resend path. A backend rule throws on the first "在吗", so that text is shown failed
 * with a retry button just left of its bubble. A tap on the button sends it again, and the row
 * loses the button without the text appearing twice.
 */
package com.tencent.mostlife.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChatResendJobsTest {

	/** J15: a text the server failed on shows the retry button; a tap sends it again in place of the failed one. */
	@Test
	public void j15_failedTextIsResent() {
		Backend backend = AppHost.startBackend();
		// An array, so the lambda can change the counter.
		int[] tries = {0};
		backend.addRule((b, user, text) -> {
			// Only the first "在吗" throws; later tries and all other texts return false.
			if (text.equals("在吗") && tries[0]++ == 0) {
				throw new IllegalStateException("booking service down");
			}
			return false;
		});
		Activity chat = AppHost.signInToChat(backend, "openid-j15", "13800000015");

		ChatScreen.send(chat, "在吗");
		AppHost.waitFor(() -> ChatScreen.row(chat, "在吗") != null
				&& ChatScreen.row(chat, "在吗").findViewById(R.id.msg_status_btn).getVisibility() == View.VISIBLE);
		View retry = ChatScreen.row(chat, "在吗").findViewById(R.id.msg_status_btn);
		int[] icon = new int[2];
		int[] bubble = new int[2];
		retry.getLocationInWindow(icon);
		ChatScreen.row(chat, "在吗").findViewById(R.id.msg_text).getLocationInWindow(bubble);
		// The retry icon sits on the screen right beside the bubble.
		int gap = bubble[0] - icon[0] - retry.getWidth();
		assertTrue("gap " + gap, icon[0] >= 0 && gap >= 0 && gap <= chat.getResources().getDimensionPixelSize(R.dimen.msg_content_margin));
		retry.performClick();

		AppHost.waitFor(() -> AppHost.screenText(chat).contains("我可以帮你买电影票"));
		assertEquals(View.GONE, ChatScreen.row(chat, "在吗").findViewById(R.id.msg_status_btn).getVisibility());
		// With limit -1, split keeps trailing empty parts, so the part count minus one counts the
		// occurrences; exactly one shows that the resend replaced the failed row.
		assertEquals(1, AppHost.screenText(chat).split("在吗", -1).length - 1);
		backend.stop();
	}
}
