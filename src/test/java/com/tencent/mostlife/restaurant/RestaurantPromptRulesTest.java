package com.tencent.mostlife.restaurant;

import static com.tencent.mostlife.restaurant.RestaurantChat.say;
import static com.tencent.mostlife.restaurant.RestaurantChat.tap;
import static com.tencent.mostlife.restaurant.RestaurantChat.tracked;
import static com.tencent.mostlife.restaurant.RestaurantChat.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.component.input.AreaSelectView;
import com.tencent.mostlife.config.TerminalInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class RestaurantPromptRulesTest {

	private Backend backend;

	@After
	public void stop() {
		backend.stop();
		System.clearProperty("mostlife.lat");
	}

	/**
	 * The area prompt (asked when the phone has no fix) opens its panel on the first district; the
	 * area tapped last is the one checked and the answer's chip, and is checked again on coming back
	 * to its district; send sends the area's own name and counts the area's event.
	 */
	@Test
	public void areaPanelKeepsOneAreaAcrossDistrictsAndSendsIt() {
		System.setProperty("mostlife.lat", "none");
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-no-fix", "13800000105");
		View root = chat.getWindow().getDecorView();
		// The first sync brings the welcome card; a prompt asked before it would be followed by it.
		RestaurantChat.waitForText(chat, "订餐厅");

		say(chat, "附近有什么好吃的");
		RestaurantChat.waitFor(chat, () -> !views(root, AreaSelectView.class).isEmpty());
		View panel = views(root, AreaSelectView.class).get(0);
		assertEquals(Arrays.asList("福田区", "南山区", "罗湖区", "市民中心", "华强北", "车公庙"), buttons(panel, false));
		tap(panel, "车公庙");
		tap(panel, "华强北");
		assertEquals(Arrays.asList("福田区", "华强北"), buttons(panel, true));
		List<String> chips = views(chat.findViewById(R.id.quick_chip_layout), TextView.class).stream()
				.map(chip -> chip.getText().toString()).collect(Collectors.toList());
		assertEquals(Arrays.asList("华强北"), chips);
		tap(panel, "南山区");
		assertEquals(Arrays.asList("南山区"), buttons(panel, true));
		tap(panel, "福田区");
		assertEquals(Arrays.asList("福田区", "华强北"), buttons(panel, true));

		chat.findViewById(R.id.submit_layout).findViewById(R.id.send_btn).performClick();
		User user = backend.user(TerminalInfo.getAccountId());
		RestaurantChat.waitFor(chat, () -> user.sent.size() == 2);
		synchronized (user.sent) {
			assertEquals("华强北", new String(user.sent.get(1).content, StandardCharsets.UTF_8));
		}
		assertTrue(tracked("dinner_area_华强北"));
	}

	/** The texts of the panel's buttons, districts then areas; only the checked ones if asked. */
	private static List<String> buttons(View panel, boolean checkedOnly) {
		return views(panel, RadioButton.class).stream().filter(button -> !checkedOnly || button.isChecked())
				.map(button -> button.getText().toString()).collect(Collectors.toList());
	}
}
