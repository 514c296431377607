package com.tencent.mostlife.restaurant;

import static com.tencent.mostlife.restaurant.RestaurantChat.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.RestaurantListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RestaurantListJobsTest {

	private Backend backend;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * J33: "more" on the card lists the restaurants after the card's three, nearest first, a page
	 * at a time; scrolling to the end brings the last page; "book" on a row asks for the booking
	 * form in the chat and closes the list.
	 */
	@Test
	public void j33_fullRestaurantListPagesAndBooks() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j33", "13800000033");
		chat.findViewById(R.id.dinner_btn).performClick();
		waitForText(chat, "你附近的餐厅");

		chat.findViewById(R.id.more_dinner_btn).performClick();
		Activity list = AppHost.waitForNext(chat);
		assertEquals(RestaurantListActivity.class, list.getClass());
		waitForText(list, "老码头火锅（华强北店）");
		String first = AppHost.screenText(list);
		assertTrue(first, first.contains("华强北茶餐厅") && first.contains("2.8km") && !first.contains("粤海轩"));
		RecyclerView rows = (RecyclerView) list.findViewById(R.id.restaurant_list);
		assertEquals(5 + 1, rows.getAdapter().getItemCount());

		rows.smoothScrollToPosition(5);
		RestaurantChat.waitFor(list, () -> rows.getAdapter().getItemCount() == 9);
		rows.smoothScrollToPosition(8);
		waitForText(list, "和风居酒屋");

		RestaurantChat.tap(rows, "预订");
		assertTrue(list.isFinishing());
		waitForText(chat, "请选择就餐时间和人数");
	}
}
