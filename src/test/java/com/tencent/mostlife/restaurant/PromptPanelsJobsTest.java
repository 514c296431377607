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
import com.tencent.mostlife.commonbase.protocol.mostlife.ChatMsg;
import com.tencent.mostlife.component.input.AreaSelectView;
import com.tencent.mostlife.component.input.RelativeSelectLayout;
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
public class PromptPanelsJobsTest {

	private Backend backend;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * J13: the taste prompt (quick select), the area prompt (option list) and the booking form
	 * (linked rows) each send the answer composed from the choices, and the assistant answers it;
	 * the form of a restaurant booked by phone (handleType 1) books through QuickInputToCall and
	 * keeps its text on the phone.
	 */
	@Test
	public void j13_answerBotPromptsWithPanels() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j13", "13800000013");
		View root = chat.getWindow().getDecorView();
		View send = chat.findViewById(R.id.submit_layout).findViewById(R.id.send_btn);
		// The first sync brings the welcome card; a prompt asked before it would be followed by it.
		waitForText(chat, "订餐厅");

		say(chat, "我想吃点东西");
		RestaurantChat.waitFor(chat, () -> !views(root, TimeSelectView.class).isEmpty());
		tap(views(root, TimeSelectView.class).get(0), "火锅");
		tap(views(root, TimeSelectView.class).get(0), "100元以内");
		send.performClick();
		waitForText(chat, "你附近的火锅（人均100元以内）");
		String hotpot = AppHost.screenText(chat);
		assertTrue(hotpot, hotpot.contains("火锅 100元以内") && hotpot.contains("老码头火锅（华强北店）") && !hotpot.contains("海岸城潮汕牛肉火锅"));

		say(chat, "换个商圈吃饭");
		RestaurantChat.waitFor(chat, () -> !views(root, AreaSelectView.class).isEmpty());
		// A later prompt's panel opens at full height, not at the last panel's collapsed height.
		RestaurantChat.waitFor(chat, () -> views(root, AreaSelectView.class).get(0).getHeight() > 0
				&& chat.findViewById(R.id.optional_input_layout).getHeight() >= views(root, AreaSelectView.class).get(0).getHeight());
		tap(views(root, AreaSelectView.class).get(0), "南山区");
		tap(views(root, AreaSelectView.class).get(0), "海岸城");
		send.performClick();
		waitForText(chat, "海岸城附近的餐厅");
		assertTrue(AppHost.screenText(chat).contains("和风居酒屋"));

		say(chat, "我要预订蜀香阁");
		RestaurantChat.waitFor(chat, () -> !views(root, RelativeSelectLayout.class).isEmpty());
		RestaurantChat.waitFor(chat, () -> chat.findViewById(R.id.optional_input_layout).getHeight() >= views(root, RelativeSelectLayout.class).get(0).getHeight());
		View form = views(root, RelativeSelectLayout.class).get(0);
		tap(form, "明天");
		tap(form, "19:00");
		tap(form, "2人");
		form.findViewById(R.id.send_btn).performClick();
		waitForText(chat, "已为你预订蜀香阁");
		assertTrue(AppHost.screenText(chat).contains("帮我订蜀香阁：明天 19:00，2人"));
		User user = backend.user(TerminalInfo.getAccountId());
		for (ChatMsg sent : user.sent) {
			assertTrue(!new String(sent.content, StandardCharsets.UTF_8).startsWith("帮我订"));
		}
	}
}
