/*
 * Walks the dinner cards in the chat against a local backend. It covers the dinner button's nearby
 * list, a row's body, the more button and a row's book button, then the book button on the
 * recommendation's article card. Pages opened are checked through the intents the chat sends,
 * without starting them. Bookings are checked by waiting for the assistant's reply text, and the
 * two book buttons also by their tracked event names.
 */
package com.tencent.mostlife.restaurant;

import static com.tencent.mostlife.restaurant.RestaurantChat.nextIntent;
import static com.tencent.mostlife.restaurant.RestaurantChat.say;
import static com.tencent.mostlife.restaurant.RestaurantChat.tracked;
import static com.tencent.mostlife.restaurant.RestaurantChat.views;
import static com.tencent.mostlife.restaurant.RestaurantChat.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.BrowserActivity;
import com.tencent.mostlife.activity.RestaurantListActivity;
import com.tencent.mostlife.component.DinnerHotItemView;
import com.tencent.mostlife.component.DinnerItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RestaurantCardsJobsTest {

	private Backend backend;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * J32: the dinner button brings the three restaurants nearest to the phone; a card's body opens
	 * the restaurant's page, "more" opens the full list, "book" asks for the booking form; asking
	 * for a recommendation brings the article card, whose button books too.
	 */
	@Test
	public void j32_restaurantCardsBookOpenAndMore() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j32", "13800000032");

		chat.findViewById(R.id.dinner_btn).performClick();
		waitForText(chat, "你附近的餐厅");
		String card = AppHost.screenText(chat);
		assertTrue(card, card.contains("粤海轩（市民中心店）") && card.contains("蜀香阁") && card.contains("小樱寿司")
				&& card.contains("人均￥128") && card.contains("200m"));
		// A farther restaurant missing from the card shows the list is cut to the nearest three.
		assertTrue(card, !card.contains("老码头火锅"));

		// These rows are kept and reused after the more button, so the first card must still be on
		// screen then.
		List<DinnerItemView> rows = views(chat.getWindow().getDecorView(), DinnerItemView.class);
		rows.get(0).performClick();
		Intent page = nextIntent(chat);
		assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://restaurant.example/shop/r01.html", page.getStringExtra("url"));

		chat.findViewById(R.id.more_dinner_btn).performClick();
		Intent more = nextIntent(chat);
		assertEquals(RestaurantListActivity.class.getName(), more.getComponent().getClassName());
		// The list screen gets the cursor as an extra named CURSOR.
		assertEquals("from=3", more.getStringExtra("CURSOR"));

		// The second row's book button asks for that restaurant's form, which the assistant
		// answers by name.
		rows.get(1).findViewById(R.id.order_btn).performClick();
		waitForText(chat, "好的，预订蜀香阁");
		// Each card kind logs its own event: card1 for a list row, card2 for the article card.
		assertTrue(tracked("click_rest_card1_button"));

		say(chat, "推荐一家吃饭的地方");
		waitForText(chat, "一盅两件");
		// The article card's first item carries the book button used here.
		views(chat.getWindow().getDecorView(), DinnerHotItemView.class).get(0).findViewById(R.id.order_btn).performClick();
		waitForText(chat, "好的，预订粤海轩（市民中心店）");
		assertTrue(tracked("click_rest_card2_button"));
	}
}
