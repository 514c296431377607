package com.tencent.mostlife.restaurant;

import static com.tencent.mostlife.restaurant.RestaurantChat.say;
import static com.tencent.mostlife.restaurant.RestaurantChat.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.RestaurantListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RestaurantListErrorsTest {

	private Backend backend;

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * The first page failing shows the error view: the server's message for a list it no longer
	 * knows, the load-failed text when the server can't be reached; a tap on it retries, and the
	 * list loads once the server is back.
	 */
	@Test
	public void firstPageErrorShowsTheErrorViewAndATapRetries() {
		backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-list-errors", "13800000101");
		say(chat, "华强北有什么好吃的");
		waitForText(chat, "华强北附近的餐厅");

		Activity stale = AppHost.start(new Intent(chat, RestaurantListActivity.class).putExtra("CURSOR", "page=2"));
		waitForText(stale, "这个列表已经失效了，请重新问问小助手");

		chat.findViewById(R.id.more_dinner_btn).performClick();
		Intent more = RestaurantChat.nextIntent(chat);
		assertEquals("from=3&area=华强北", more.getStringExtra("CURSOR"));
		int port = backend.port();
		backend.stop();
		Activity list = AppHost.start(more);
		waitForText(list, "加载失败，请重试");

		backend = Backend.start(port);
		View error = list.findViewById(R.id.empty_view);
		error.performClick();
		waitForText(list, "粤海轩（市民中心店）");
		assertEquals(View.GONE, error.getVisibility());
		assertTrue(AppHost.screenText(list).contains("2.8km"));
	}
}
