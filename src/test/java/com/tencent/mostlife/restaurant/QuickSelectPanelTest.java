package com.tencent.mostlife.restaurant;

import static com.tencent.mostlife.restaurant.RestaurantChat.say;
import static com.tencent.mostlife.restaurant.RestaurantChat.tap;
import static com.tencent.mostlife.restaurant.RestaurantChat.views;
import static com.tencent.mostlife.restaurant.RestaurantChat.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.component.input.TimeSelectView;
import com.tencent.mostlife.config.TerminalInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import backend.Backend;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class QuickSelectPanelTest {

	private Backend backend;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * Send stays off until every required row has a choice; dropping a choice's chip clears its
	 * row and turns send off again; the answer is the chips in row order.
	 */
	@Test
	public void sendWaitsForEveryRowAndADroppedChipClearsItsRow() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-quick-select", "13800000103");
		View submit = chat.findViewById(R.id.submit_layout);
		View send = submit.findViewById(R.id.send_btn);
		// The first sync brings the welcome card; a prompt asked before it would be followed by it.
		waitForText(chat, "订餐厅");
		say(chat, "我想吃点东西");
		RestaurantChat.waitFor(chat, () -> !views(chat.getWindow().getDecorView(), TimeSelectView.class).isEmpty());
		View panel = views(chat.getWindow().getDecorView(), TimeSelectView.class).get(0);

		tap(panel, "火锅");
		assertFalse(send.isEnabled());
		tap(panel, "100元以内");
		assertTrue(send.isEnabled());

		tap(submit, "火锅");
		assertFalse(send.isEnabled());
		tap(panel, "川菜");
		assertTrue(send.isEnabled());
		send.performClick();
		waitForText(chat, "你附近的川菜（人均100元以内）");
		String card = AppHost.screenText(chat);
		assertTrue(card, card.contains("蜀香阁") && card.contains("川渝人家"));
		User user = backend.user(TerminalInfo.getAccountId());
		synchronized (user.sent) {
			assertEquals("川菜 100元以内", new String(user.sent.get(user.sent.size() - 1).content, StandardCharsets.UTF_8));
		}
	}
}
