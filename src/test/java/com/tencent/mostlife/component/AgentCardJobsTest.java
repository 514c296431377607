/*
 * Checks the assistant card. A backend reply puts a row with the assistant's face in the chat, and
 * a tap on that face opens a dialog. The dialog's name, grade and description fill in from the
 * backend. After the close button hides it, a second tap must show the same dialog object again
 * with its name already set.
 */
package com.tencent.mostlife.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.chat.ChatScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AgentCardJobsTest {

	/** J19: a tap on the assistant's face shows its card with the name, grade and description the server gives. */
	@Test
	public void j19_faceTapShowsAgentCard() {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j19", "13800000019");
		backend.reply(ChatScreen.user(backend), 0, "有什么可以帮你");
		AppHost.waitFor(() -> ChatScreen.row(chat, "有什么可以帮你") != null);

		ChatScreen.row(chat, "有什么可以帮你").findViewById(R.id.server_node_face).performClick();
		// Polls until the latest dialog carries the card's name view, so no other dialog is taken
		// for the card.
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.service_name) != null);
		Dialog card = ShadowDialog.getLatestDialog();
		// The name is awaited on its own because it can arrive after the dialog is already on
		// screen.
		AppHost.waitFor(() -> "小助手".equals(((TextView) card.findViewById(R.id.service_name)).getText().toString()));
		assertEquals("服务评分 5.0", ((TextView) card.findViewById(R.id.service_grade)).getText().toString());
		assertEquals("买电影票、找餐厅，跟我说就行。", ((TextView) card.findViewById(R.id.service_desc)).getText().toString());

		card.findViewById(R.id.service_close_btn).performClick();
		assertFalse(card.isShowing());
		ChatScreen.row(chat, "有什么可以帮你").findViewById(R.id.server_node_face).performClick();
		// The test waits on the same Dialog instance, so this also checks that the card is reused
		// rather than built anew.
		AppHost.waitFor(card::isShowing);
		assertEquals("小助手", ((TextView) card.findViewById(R.id.service_name)).getText().toString());
		backend.stop();
	}
}
