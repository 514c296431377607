package com.tencent.mostlife.restaurant;

import static com.tencent.mostlife.restaurant.RestaurantChat.say;
import static com.tencent.mostlife.restaurant.RestaurantChat.tap;
import static com.tencent.mostlife.restaurant.RestaurantChat.views;
import static com.tencent.mostlife.restaurant.RestaurantChat.waitForText;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.component.input.AreaSelectView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RestaurantPromptRulesTest {

	private Backend backend;

	@After
	public void stop() {
		backend.stop();
		System.clearProperty("mostlife.lat");
	}

	/**
	 * With no location fix the assistant asks for an area before listing, and keeps the area for
	 * the next food request.
	 */
	@Test
	public void withoutALocationTheAssistantAsksForAnArea() {
		System.setProperty("mostlife.lat", "none");
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-no-fix", "13800000105");
		View root = chat.getWindow().getDecorView();

		say(chat, "附近有什么好吃的");
		waitForText(chat, "还不知道你在哪儿，选个商圈吧");
		RestaurantChat.waitFor(chat, () -> !views(root, AreaSelectView.class).isEmpty());
		tap(views(root, AreaSelectView.class).get(0), "华强北");
		chat.findViewById(R.id.submit_layout).findViewById(R.id.send_btn).performClick();
		waitForText(chat, "华强北附近的餐厅");
		String card = AppHost.screenText(chat);
		assertTrue(card, card.contains("老码头火锅（华强北店）") && card.contains("110m"));

		say(chat, "我想吃火锅");
		waitForText(chat, "华强北附近的火锅");
	}
}
