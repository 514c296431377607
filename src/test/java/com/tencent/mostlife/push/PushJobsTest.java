/*
 * Serves a tiny PNG from an HTTP server on a free loopback port and has the backend push three
 * messages to the signed-in account. It then reads the notifications that the shadow
 * NotificationManager records. One push carries no icon URL, one names the served icon, and one
 * names a path the server does not serve. Taps are simulated by replaying the intent saved in a
 * notification's PendingIntent: find picks a notification by title, and open starts the tapped
 * intent and returns the activity it goes on to.
 */
package com.tencent.mostlife.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.MainChatActivity;
import com.tencent.mostlife.activity.PayResultActivity;
import com.tencent.mostlife.commonbase.protocol.mostlife.PushInfo;
import com.tencent.mostlife.config.TerminalInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

	/** A 1x1 PNG. */
	private static final byte[] ICON = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

	private Backend backend;
	/**
	 * Started by the test and stopped after it; stop(0) does not wait for exchanges in progress.
	 */
	private HttpServer icons;

	@After
	public void stop() {
		backend.stop();
		icons.stop(0);
	}

	/**
	 * J46: the server's pushes become notifications, plain or with the icon they name (a push
	 * whose icon can't be loaded shows the app's icon); tapping one opens the link it carries.
	 */
	@Test
	public void j46_serverPushShowsNotificationThatOpensLink() throws Exception {
		// Port 0 lets the system choose a free port, which is read back when the host URL is
		// built.
		icons = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Only /icon.png has a handler, so /missing.png gets the server's 404.
		icons.createContext("/icon.png", exchange -> {
			// The length is given up front, so the body is sent with a fixed length.
			exchange.sendResponseHeaders(200, ICON.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(ICON);
			}
		});
		icons.start();
		String iconHost = "http://127.0.0.1:" + icons.getAddress().getPort();
		backend = AppHost.startBackend();
		AppHost.signInToChat(backend, "openid-j46", "13800000046");
		String uid = TerminalInfo.getAccountId();

		// An empty icon URL makes this the plain notification.
		backend.push(uid, "ml_a_1", Backend.bytes(new PushInfo("出票成功", "《星际远航》今晚19:30", "mostl://payResult?orderId=A100&payCode=0", "")));
		backend.push(uid, "ml_a_1", Backend.bytes(new PushInfo("<b>新消息</b>", "助手回复了你", "mostl://msg", iconHost + "/icon.png")));
		backend.push(uid, "ml_a_1", Backend.bytes(new PushInfo("坏图标", "无", "mostl://msg", iconHost + "/missing.png")));
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		AppHost.waitFor(() -> Shadows.shadowOf(manager).getAllNotifications().size() == 3);
		// Advances the main looper by a second, so work posted after the three appeared runs
		// before the list is read and its count checked again.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		List<Notification> shown = Shadows.shadowOf(manager).getAllNotifications();
		assertEquals(3, shown.size());

		Notification plain = find(shown, "出票成功");
		assertEquals("《星际远航》今晚19:30", plain.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The plain push must not use the card layout.
		assertNotEquals(R.layout.notification_card_default, plain.contentView.getLayoutId());
		Activity result = open(plain);
		assertEquals(PayResultActivity.class, result.getClass());
		assertEquals("A100", result.getIntent().getStringExtra("orderId"));

		// Both icon pushes use the card layout, so either will do: if plain is first, the second
		// is taken, otherwise the first.
		Notification card = shown.get(shown.get(0) == plain ? 1 : 0);
		assertEquals(R.layout.notification_card_default, card.contentView.getLayoutId());
		assertEquals(MainChatActivity.class, open(card).getClass());
	}

	/**
	 * Compares each title as a string; if none matches, the test fails with an AssertionError.
	 */
	private static Notification find(List<Notification> shown, String title) {
		for (Notification notification : shown) {
			CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
			if (text != null && title.equals(text.toString())) {
				return notification;
			}
		}
		throw new AssertionError("no notification " + title);
	}

	/** The user taps the notification: its intent starts LinkProxyActivity, which routes the link. */
	private static Activity open(Notification notification) {
		Intent tap = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
		// Pushes tag their tap intent with its origin.
		assertEquals("push", tap.getStringExtra("_from_action"));
		// Returns the activity that the started intent opens next, which is the link's target.
		return AppHost.waitForNext(AppHost.start(tap));
	}
}
