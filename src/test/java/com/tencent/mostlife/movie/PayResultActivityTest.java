package com.tencent.mostlife.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.PayResultActivity;
import com.tencent.mostlife.commonbase.protocol.mostlife.OrderResponse;
import com.tencent.mostlife.commonbase.protocol.mostlife.ProtocolCommand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PayResultActivityTest {

	private Backend backend;

	@After
	public void stop() {
		APMidasPayAPI.setPayAllowedForTest(false);
		backend.stop();
	}

	/**
	 * J30: after paying, the pay result card and the (now finished) seat order card both open the
	 * order's result: paid, the film, price, order id, seats with the ticket code, pay time.
	 */
	@Test
	public void j30_viewPaymentResult() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j30", "13800000030");
		MovieChat.lockSeats(chat);
		APMidasPayAPI.setPayAllowedForTest(true);
		MovieChat.newest(chat, R.id.order_btn).performClick();
		Activity pay = AppHost.waitForNext(chat);
		AppHost.waitFor(() -> MovieChat.newestMessage(chat, R.id.pay_result_icon) != null);

		MovieChat.newestMessage(chat, R.id.pay_result_icon).performClick();
		Activity result = AppHost.waitForNext(chat);
		assertEquals(PayResultActivity.class, result.getClass());
		AppHost.waitFor(() -> AppHost.screenText(result).contains("支付成功！"));
		String text = AppHost.screenText(result);
		assertTrue(text, text.contains("星际远航") && text.contains("￥110.00") && text.contains("6排7座 6排8座 取票码"));

		MovieChat.newest(chat, R.id.cinema_content_layout).performClick();
		Activity again = AppHost.waitForNext(chat);
		assertEquals(PayResultActivity.class, again.getClass());
		AppHost.waitFor(() -> AppHost.screenText(again).contains("支付成功！"));
	}

	/** A movie order the server sends without its abstract (so it doesn't decode): the screen says the load failed. */
	@Test
	public void orderWithoutAbstractShowsTheLoadFailure() {
		backend = AppHost.startBackend();
		backend.on(ProtocolCommand.ORDER, call -> new OrderResponse(0, "", new byte[0], 5));
		Activity chat = AppHost.signInToChat(backend, "openid-no-abstract", "13800000032");

		Activity result = AppHost.start(new Intent(chat, PayResultActivity.class).putExtra("orderId", "o1").putExtra("payCode", "p1"));
		AppHost.waitFor(() -> AppHost.screenText(result).contains("加载失败，请重试"));
	}
}
