/*
 * Presses every button of the debug screen against a local backend and a local web server. The web
 * server answers any path with the same PNG, and the proxy system properties point plain HTTP
 * requests at it. Each check presses a button by label, then reads what the press left: a
 * notification, a started intent, a toast, a dialog or a saved file. The finally block stops both
 * servers and clears the proxy properties, so later tests aren't routed through them.
 */
package com.tencent.mostlife.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.beacon.event.UserAction;
import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.BrowserActivity;
import com.tencent.mostlife.activity.ImageViewActivity;
import com.tencent.mostlife.activity.MainChatActivity;
import com.tencent.mostlife.activity.PayProcessActivity;
import com.tencent.mostlife.activity.debug.DebugMainActivity;
import com.tencent.mostlife.commonbase.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class DebugMainActivityTest {

	/** A 1x1 PNG. */
	private static final byte[] PICTURE = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

	/** J50: the debug screen (started by intent: nothing in the app starts it) and what its buttons do. */
	@Test
	public void j50_debugButtonsRunTheirChecks() throws Exception {
		// The web: every image request gets the picture (the notification test's icon is on the web).
		HttpServer web = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Every path gets status 200 with the PNG's length sent up front; closing the body ends
		// the exchange.
		web.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, PICTURE.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(PICTURE);
			}
		});
		web.start();
		Backend backend = AppHost.startBackend();
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The server was bound to port 0, so the port actually chosen is read back here.
		System.setProperty("http.proxyPort", String.valueOf(web.getAddress().getPort()));
		try {
			Activity chat = AppHost.signInToChat(backend, "openid-j50", "13800000050");
			Activity debug = AppHost.start(new Intent(chat, DebugMainActivity.class));
			TextView log = debug.findViewById(R.id.debug_text);
			// 300 ms of main-looper time first, so the screen's delayed start-up work has run
			// before the log is polled.
			ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
			AppHost.waitFor(() -> log.getText().toString().startsWith("bind uid succ,uid:" + UserAction.getQIMEI()));

			press(debug, "通知栏测试");
			NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
			// The notification is looked up by id 1 and polled for, because its icon is fetched
			// from the web server first.
			AppHost.waitFor(() -> Shadows.shadowOf(manager).getNotification(1) != null);
			Notification notification = Shadows.shadowOf(manager).getNotification(1);
			assertEquals(R.layout.notification_card_default, notification.contentView.getLayoutId());
			assertEquals(Uri.parse("mostl://debug?__G_F=233"), Shadows.shadowOf(notification.contentIntent).getSavedIntent().getData());

			press(debug, "伪协议测试");
			Intent web1 = next(debug);
			assertEquals(BrowserActivity.class.getName(), web1.getComponent().getClassName());
			assertEquals("http://test.web.example/open/yyb/jsbridge.html", web1.getStringExtra("url"));

			press(debug, "视图测试");
			// The toast text doubles as the failure message, so a failing run shows what was
			// actually toasted.
			assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("[0"));

			press(debug, "对话消息测试");
			assertEquals(MainChatActivity.class.getName(), next(debug).getComponent().getClassName());
			press(debug, "drawer");
			assertEquals(MainChatActivity.class.getName(), next(debug).getComponent().getClassName());

			press(debug, "拍照");
			ShadowActivity.IntentForResult pick = Shadows.shadowOf(debug).getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
			File picked = File.createTempFile("picked", ".png");
			Files.write(picked.toPath(), PICTURE);
			// The pick request is answered with a temp file holding the PNG. The screen must then
			// show it and write a non-empty cachefile.jpg under /photocache.
			Shadows.shadowOf(debug).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
			assertNotNull(((ImageView) debug.findViewById(R.id.img)).getDrawable());
			assertTrue(new File(FileUtils.getExternalDir("/photocache"), "cachefile.jpg").length() > 0);

			press(debug, "图片浏览");
			Intent pictures = next(debug);
			assertEquals(ImageViewActivity.class.getName(), pictures.getComponent().getClassName());
			assertTrue(AppHost.start(pictures).isFinishing());

			press(debug, "客服信息");
			// The dialog is taken right after the press, but its name comes from the backend
			// later, so it is polled.
			Dialog card = ShadowDialog.getLatestDialog();
			assertTrue(card.isShowing());
			TextView name = card.findViewById(R.id.service_name);
			AppHost.waitFor(() -> "小助手".equals(name.getText().toString()));

			press(debug, "qbrowser");
			Intent blank = next(debug);
			assertEquals(BrowserActivity.class.getName(), blank.getComponent().getClassName());
			assertEquals(null, blank.getStringExtra("url"));

			press(debug, "支付");
			assertEquals(PayProcessActivity.class.getName(), next(debug).getComponent().getClassName());
		} finally {
			// Runs even when an assertion fails, so the servers and proxy settings never leak into
			// other tests.
			backend.stop();
			web.stop(0);
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	/**
	 * Scans only the direct children of the container for a Button whose text equals the label. It
	 * clicks the first match and returns once waitFor returns. A label with no match fails the
	 * test.
	 */
	private static void press(Activity debug, String label) {
		ViewGroup buttons = debug.findViewById(R.id.container);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View button = buttons.getChildAt(i);
			if (button instanceof Button && label.equals(((Button) button).getText().toString())) {
				button.performClick();
				AppHost.waitFor(() -> true);
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}

	/**
	 * Removes and returns the next intent the activity started, so each check reads only what its
	 * own press started; none fails the test.
	 */
	private static Intent next(Activity from) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}
}
