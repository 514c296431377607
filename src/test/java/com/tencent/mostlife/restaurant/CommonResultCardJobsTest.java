package com.tencent.mostlife.restaurant;

import static com.tencent.mostlife.restaurant.RestaurantChat.nextIntent;
import static com.tencent.mostlife.restaurant.RestaurantChat.say;
import static com.tencent.mostlife.restaurant.RestaurantChat.tap;
import static com.tencent.mostlife.restaurant.RestaurantChat.views;
import static com.tencent.mostlife.restaurant.RestaurantChat.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.protocol.mostlife.ChatMsg;
import com.tencent.mostlife.component.MsgCommonResultNodeView;
import com.tencent.mostlife.component.input.RelativeSelectLayout;
import com.tencent.mostlife.config.TerminalInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class CommonResultCardJobsTest {

	private Backend backend;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * J35: a booking made from the form comes back as the common result card (title, day, time
	 * and party, then address, phone and booking number rows); tapping it opens the restaurant's
	 * page.
	 */
	@Test
	public void j35_bookingConfirmationCardOpensThePage() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j35", "13800000035");
		View root = chat.getWindow().getDecorView();
		// The first sync brings the welcome card; a prompt asked before it would be followed by it.
		waitForText(chat, "订餐厅");
		say(chat, "我要预订粤海轩（市民中心店）");
		RestaurantChat.waitFor(chat, () -> !views(root, RelativeSelectLayout.class).isEmpty());
		View form = views(root, RelativeSelectLayout.class).get(0);
		tap(form, "后天");
		tap(form, "12:30");
		tap(form, "6人");
		form.findViewById(R.id.send_btn).performClick();

		waitForText(chat, "已为你预订粤海轩（市民中心店）");
		String card = AppHost.screenText(chat);
		assertTrue(card, card.contains("后天（") && card.contains("12:30，6人") && card.contains("地址：深圳市福田区福中三路2号")
				&& card.contains("电话：0755-83100001") && card.contains("预订号："));
		views(root, MsgCommonResultNodeView.class).get(0).performClick();
		assertEquals("http://restaurant.example/shop/r01.html", nextIntent(chat).getStringExtra("url"));

		// Booked online (handleType 0): the text also reaches the assistant, which books nothing twice.
		User user = backend.user(TerminalInfo.getAccountId());
		RestaurantChat.waitFor(chat, () -> texts(user.sent).contains("帮我订粤海轩（市民中心店）：后天 12:30，6人"));
		assertEquals(1, texts(user.inbox).stream().filter(text -> text.contains("已为你预订")).count());
	}

	private static List<String> texts(List<ChatMsg> messages) {
		List<String> texts = new ArrayList<>();
		synchronized (messages) {
			for (ChatMsg msg : messages) {
				texts.add(new String(msg.content, StandardCharsets.UTF_8));
			}
		}
		return texts;
	}
}
