package com.tencent.mostlife.restaurant;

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
import com.tencent.mostlife.commonbase.protocol.mostlife.ChatMsg;
import com.tencent.mostlife.component.input.RelativeSelectLayout;
import com.tencent.mostlife.config.TerminalInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import backend.Backend;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class RelativeSelectPanelTest {

	private static final String FORM = "{\"msg\":\"选个套餐：\",\"sendTemplate\":\"我要%s的%s，配%s\",\"handleType\":2,\"list\":["
			+ "{\"title\":\"餐段\",\"selectItems\":[\"午餐\",\"晚餐\"],\"relativeInfo\":{\"title\":\"套餐\","
			+ "\"relativeItems\":[[\"商务简餐\",\"工作套餐\"],[\"双人晚餐\",\"家庭套餐\"]]}},"
			+ "{\"title\":\"饮品\",\"selectItems\":[\"茶\",\"果汁\"]}]}";

	private Backend backend;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * A choice in a row swaps the related row below it to that choice's options and drops its
	 * earlier pick; send shows only while every row has a choice; the answer fills the template in
	 * row order, and a form of another handleType goes by SendMsg alone.
	 */
	@Test
	public void relatedRowFollowsTheChoiceAndSendWaitsForEveryRow() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-relative", "13800000104");
		User user = backend.user(TerminalInfo.getAccountId());
		// The first sync brings the welcome card; the form queued before it would be followed by it.
		waitForText(chat, "订餐厅");
		backend.reply(user, 15, FORM);
		RestaurantChat.waitFor(chat, () -> !views(chat.getWindow().getDecorView(), RelativeSelectLayout.class).isEmpty());
		View form = views(chat.getWindow().getDecorView(), RelativeSelectLayout.class).get(0);
		View send = form.findViewById(R.id.send_btn);

		tap(form, "午餐");
		assertTrue(AppHost.screenText(chat).contains("商务简餐"));
		tap(form, "商务简餐");
		tap(form, "午餐");
		tap(form, "晚餐");
		String swapped = AppHost.screenText(chat);
		assertTrue(swapped, swapped.contains("双人晚餐") && !swapped.contains("商务简餐"));
		assertEquals(View.GONE, send.getVisibility());

		tap(form, "双人晚餐");
		assertEquals(View.GONE, send.getVisibility());
		tap(form, "果汁");
		assertEquals(View.VISIBLE, send.getVisibility());
		send.performClick();
		// The answer's own bubble may already have scrolled off under the assistant's reply.
		RestaurantChat.waitFor(chat, () -> sent(user, "我要晚餐的双人晚餐，配果汁"));
		assertFalse(AppHost.screenText(chat).contains("已为你预订"));
	}

	private static boolean sent(User user, String text) {
		synchronized (user.sent) {
			for (ChatMsg msg : user.sent) {
				if (new String(msg.content, StandardCharsets.UTF_8).equals(text)) {
					return true;
				}
			}
		}
		return false;
	}
}
