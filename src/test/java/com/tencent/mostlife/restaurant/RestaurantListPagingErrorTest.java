/*
 * Opens the restaurant list from the chat's "more" button and makes the next page fail. The
 * backend is stopped after the first page shows, so scrolling to the footer fails. The backend is
 * then restarted on the same port, so a tap on the footer fetches the page. The adapter count pins
 * the paging: five rows plus the footer before the retry, nine items after it.
 */
package com.tencent.mostlife.restaurant;

import static com.tencent.mostlife.restaurant.RestaurantChat.waitForText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RestaurantListPagingErrorTest {

	private Backend backend;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * A next page failing keeps the rows shown and turns the footer into "load failed, tap to
	 * retry"; tapping it once the server is back brings the page.
	 */
	@Test
	public void nextPageErrorKeepsTheRowsAndTheFooterRetries() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-list-paging", "13800000102");
		RestaurantChat.say(chat, "华强北有什么好吃的");
		waitForText(chat, "华强北附近的餐厅");
		chat.findViewById(R.id.more_dinner_btn).performClick();
		Activity list = AppHost.waitForNext(chat);
		waitForText(list, "粤海轩（市民中心店）");

		// The port is kept so the restarted backend answers at the address the app already uses.
		int port = backend.port();
		backend.stop();
		RecyclerView rows = (RecyclerView) list.findViewById(R.id.restaurant_list);
		rows.smoothScrollToPosition(5);
		waitForText(list, "加载失败，点击重试");
		assertEquals(5 + 1, rows.getAdapter().getItemCount());

		backend = Backend.start(port);
		RestaurantChat.tap(rows, "加载失败，点击重试");
		RestaurantChat.waitFor(list, () -> rows.getAdapter().getItemCount() == 9);
		rows.smoothScrollToPosition(8);
		waitForText(list, "和风居酒屋");
	}
}
