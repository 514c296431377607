/*
 * Checks what the app reports to its stats and crash libraries, read from the static lists
 * UserAction.events and CrashReport.reports. The first test signs in, then reads page-view, click
 * and request events by name with event, which returns the newest match. find returns the first
 * event with a given name and outcome, or null, so it can be polled. The second test throws on a
 * fresh thread and reads the newest crash report.
 */
package com.tencent.mostlife.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;

import com.tencent.beacon.event.UserAction;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class StatJobsTest {

	/**
	 * J49: every screen reports its page view with the page it came from (a page id given by the
	 * caller wins), menu clicks are reported, and every request is reported with its outcome.
	 */
	@Test
	public void j49_pageViewsClicksAndRequestsReachStats() {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "openid-j49", "13800000049");

		// The login screen is the first page, so its origin is "NA"; the chat's origin is the
		// login page's event id.
		assertEquals("NA", event("exp_def__Login").params.get("from"));
		assertEquals("exp_def__Login", event("exp_def__MainChat").params.get("from"));
		UserAction.Event userInfo = event("call_GetUserInfo");
		assertTrue(userInfo.success && userInfo.params == null);
		assertTrue(event("call_VerifySMS").success);

		chat.findViewById(R.id.user_center).performClick();
		event("exp_personal_center");
		chat.findViewById(R.id.quick_movie_item).performClick();
		event("click_main_menu_movie");
		chat.findViewById(R.id.feeback_item).performClick();
		Activity feedback = AppHost.waitForNext(chat);
		assertEquals(BrowserActivity.class, feedback.getClass());
		assertEquals("exp_def__MainChat", event("exp_feedback").params.get("from"));

		// With the backend down the send fails, so the test polls for a failed call_SendMsg, whose
		// PC param must be "-10".
		backend.stop();
		chat.findViewById(R.id.quick_dinner_item).performClick();
		event("click_main_menu_rest");
		AppHost.waitFor(() -> find("call_SendMsg", false) != null);
		assertEquals("-10", find("call_SendMsg", false).params.get("PC"));
	}

	/** J49: an uncaught exception is reported with the device, the version and the screen in front. */
	@Test
	public void j49_crashReportCarriesDeviceAndScreen() throws Exception {
		AppHost.startLauncher();
		assertTrue(CrashReport.enabled);

		// The exception is left uncaught so it reaches the uncaught-exception handling that fills
		// CrashReport.reports; join waits for the thread to end so the report exists before it is
		// read.
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("boom");
		}, "worker");
		worker.start();
		worker.join();

		assertTrue(CrashReport.reports.size() > 0);
		String report = CrashReport.reports.get(CrashReport.reports.size() - 1);
		assertTrue(report, report.contains("deviceInfo:" + Build.BRAND + " " + Build.MODEL)
				&& report.contains("contact:LoginActivity") && report.contains("version:" + CrashReport.productVersion));
	}

	/** The last recorded event of that name; fails if there is none. */
	private static UserAction.Event event(String name) {
		// The list is copied under its lock so events added by other threads can't disturb the
		// backwards scan.
		List<UserAction.Event> events;
		synchronized (UserAction.events) {
			events = new ArrayList<>(UserAction.events);
		}
		for (int i = events.size() - 1; i >= 0; i--) {
			if (events.get(i).name.equals(name)) {
				return events.get(i);
			}
		}
		throw new AssertionError("no event " + name);
	}

	private static UserAction.Event find(String name, boolean success) {
		synchronized (UserAction.events) {
			for (UserAction.Event event : UserAction.events) {
				if (event.name.equals(name) && event.success == success) {
					return event;
				}
			}
		}
		return null;
	}
}
