/*
 * Sends links to LinkProxyActivity as ACTION_VIEW intents and checks where each one goes. The
 * proxy must finish itself after starting one activity, whose class and extras follow from the
 * link's host and query. open starts the proxy with a link as its data. route also asserts that
 * the proxy finished and returns the intent it started. Some query parameters keep their names as
 * extras; others arrive under new keys or types.
 */
package com.tencent.mostlife.link;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.activity.BrowserActivity;
import com.tencent.mostlife.activity.ImageViewActivity;
import com.tencent.mostlife.activity.MainChatActivity;
import com.tencent.mostlife.activity.MovieListActivity;
import com.tencent.mostlife.activity.PayResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LinkJobsTest {

	/** J47: a link from another app or a notification opens the screen its host names, with its parameters. */
	@Test
	public void j47_deepLinksRouteEveryHost() {
		Backend backend = AppHost.startBackend();
		try {
			AppHost.signInToChat(backend, "openid-j47", "13800000047");

			// Both query parameters reach the chat as string extras of the same names.
			Intent chat = route("mostl://msg?__G_F=sms&__FROM_PAGE_ID=1001");
			assertEquals(MainChatActivity.class.getName(), chat.getComponent().getClassName());
			assertEquals("sms", chat.getStringExtra("__G_F"));
			assertEquals("1001", chat.getStringExtra("__FROM_PAGE_ID"));

			// The url value is encoded so the | between the two addresses survives. The viewer
			// gets them split into a two-element array under _piclist, and showindex becomes int
			// extra _showindex = 1.
			Intent pictures = route("mostl://viewpic?showindex=1&url=" + Uri.encode("http://img.example/1.jpg|http://img.example/2.jpg"));
			assertEquals(ImageViewActivity.class.getName(), pictures.getComponent().getClassName());
			assertArrayEquals(new String[]{"http://img.example/1.jpg", "http://img.example/2.jpg"}, pictures.getStringArrayExtra("_piclist"));
			assertEquals(1, pictures.getIntExtra("_showindex", 0));

			Intent web = route("mostl://webview?url=" + Uri.encode("http://m.example/a.html"));
			assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
			assertEquals("http://m.example/a.html", web.getStringExtra("url"));

			Intent result = route("mostl://payResult?orderId=A7&payCode=0");
			assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
			assertEquals("A7", result.getStringExtra("orderId"));
			assertEquals("0", result.getStringExtra("payCode"));

			Intent movies = route("mostl://movelist");
			assertEquals(MovieListActivity.class.getName(), movies.getComponent().getClassName());
			assertTrue(AppHost.start(movies).isFinishing());

			Intent page = route("https://m.example/b.html");
			assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
			assertEquals("https://m.example/b.html", page.getStringExtra("url"));
		} finally {
			backend.stop();
		}
	}

	/** A mostl:// link with a host the router doesn't know opens nothing. */
	@Test
	public void unknownHostOpensNothing() {
		Activity proxy = open("mostl://debug?__G_F=233");
		assertTrue(proxy.isFinishing());
		assertNull(Shadows.shadowOf(proxy).getNextStartedActivity());
	}

	/**
	 * Targets the proxy by class, so the link's data alone decides where it routes.
	 */
	private static Activity open(String link) {
		return AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
				.setClass(RuntimeEnvironment.getApplication(), LinkProxyActivity.class));
	}

	/** Opens the link through LinkProxyActivity and returns what it started; the proxy itself closes. */
	private static Intent route(String link) {
		Activity proxy = open(link);
		assertTrue(proxy.isFinishing());
		return Shadows.shadowOf(proxy).getNextStartedActivity();
	}
}
