package com.tencent.mostlife.restaurant;

import static com.tencent.mostlife.restaurant.RestaurantChat.say;
import static com.tencent.mostlife.restaurant.RestaurantChat.tap;
import static com.tencent.mostlife.restaurant.RestaurantChat.views;
import static com.tencent.mostlife.restaurant.RestaurantChat.waitForText;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.component.input.RelativeSelectLayout;
import com.tencent.mostlife.config.TerminalInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RestaurantBookingErrorsTest {

	/** A booking form (booked by phone) for a restaurant the server no longer has. */
	private static final String GONE_FORM = "{\"msg\":\"好的，预订旧店，请选择人数：\",\"sendTemplate\":\"帮我订旧店：%s\",\"handleType\":1,"
			+ "\"handleDeliverContent\":\"book:r99\",\"list\":[{\"title\":\"人数\",\"selectItems\":[\"2人\",\"4人\"]}]}";

	private Backend backend;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * Harmless mistakes get a text back: no restaurant of that name, no restaurant for the
	 * filters, a booking form whose restaurant is gone (the call's ret 1).
	 */
	@Test
	public void mistakesAreAnsweredWithAText() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-booking-errors", "13800000106");

		say(chat, "我要预订不存在的店");
		waitForText(chat, "没有找到“不存在的店”这家餐厅");

		say(chat, "日料 50元以内");
		waitForText(chat, "没有找到符合条件的餐厅");

		backend.reply(backend.user(TerminalInfo.getAccountId()), 15, GONE_FORM);
		RestaurantChat.waitFor(chat, () -> !views(chat.getWindow().getDecorView(), RelativeSelectLayout.class).isEmpty());
		View form = views(chat.getWindow().getDecorView(), RelativeSelectLayout.class).get(0);
		tap(form, "4人");
		waitForText(chat, "这张预订单已经失效了");
		assertFalse(AppHost.screenText(chat).contains("已为你预订"));
	}
}
