package com.tencent.mostlife.restaurant;

import static com.tencent.mostlife.restaurant.RestaurantChat.tap;
import static com.tencent.mostlife.restaurant.RestaurantChat.views;
import static com.tencent.mostlife.restaurant.RestaurantChat.waitForText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.commonbase.protocol.mostlife.ProtocolCommand;
import com.tencent.mostlife.commonbase.protocol.mostlife.QuickInputToCallRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.QuickInputToCallResponse;
import com.tencent.mostlife.component.input.RelativeSelectLayout;
import com.tencent.mostlife.config.TerminalInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RestaurantBookingErrorsTest {

	/** A booking form (booked by phone) of one row, for a restaurant the server no longer has. */
	private static final String GONE_FORM = "{\"msg\":\"好的，预订旧店，请选择人数：\",\"sendTemplate\":\"帮我订旧店：%s\",\"handleType\":1,"
			+ "\"handleDeliverContent\":\"book:r99\",\"list\":[{\"title\":\"人数\",\"selectItems\":[\"2人\",\"4人\"]}]}";

	private Backend backend;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * A form of one row sends on the tap, without the send button: the filled template shows in the
	 * chat, and the booking call (which the server refuses, ret 1) carries the form's content and
	 * that text.
	 */
	@Test
	public void aOneRowFormBooksOnTheTap() {
		backend = AppHost.startBackend();
		List<QuickInputToCallRequest> calls = new CopyOnWriteArrayList<>();
		backend.on(ProtocolCommand.QUICK_INPUT_TO_CALL, call -> {
			calls.add(call.read(new QuickInputToCallRequest()));
			return new QuickInputToCallResponse(1, "预订单已失效");
		});
		Activity chat = AppHost.signInToChat(backend, "openid-booking-errors", "13800000106");

		backend.reply(backend.user(TerminalInfo.getAccountId()), 15, GONE_FORM);
		RestaurantChat.waitFor(chat, () -> !views(chat.getWindow().getDecorView(), RelativeSelectLayout.class).isEmpty());
		View form = views(chat.getWindow().getDecorView(), RelativeSelectLayout.class).get(0);
		tap(form, "4人");
		waitForText(chat, "帮我订旧店：4人");
		RestaurantChat.waitFor(chat, () -> !calls.isEmpty());
		assertEquals("book:r99", calls.get(0).callContent);
		assertEquals("帮我订旧店：4人", calls.get(0).sendContent);
	}
}
