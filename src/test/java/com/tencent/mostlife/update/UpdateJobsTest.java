/*
 * Drives the update check from the About screen against settings the backend publishes. A
 * recommended update shows a prompt with its features and a "later" button. Accepting it queues a
 * download in the shadow download manager and writes an UpdateInfo record in UpdateStore, and a
 * completion broadcast then marks the record finished and records an event. A second, forced offer
 * hides "later"; checkForUpdate is how each prompt is opened.
 */
package com.tencent.mostlife.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.beacon.event.UserAction;
import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {

	private static final String FEATURES = "新增电影选座；修复若干问题";

	/** Taps "check update" on About (at most once a second) and returns the prompt that shows. */
	private static AlertDialog checkForUpdate(Activity about) throws InterruptedException {
		// The newest dialog before the tap is kept, so the wait below ends only when a new prompt
		// replaces it, not on the old one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// Sleeping first keeps two checks at least a second apart; the second check in the test
		// depends on this.
		Thread.sleep(1000);
		about.findViewById(R.id.check_update_layout).performClick();
		AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * J45: the server offers a newer version; the prompt shows its features, "update now" has the
	 * download manager fetch it over Wi-Fi, and the finished download is recorded. A forced update
	 * offers no "later".
	 */
	@Test
	public void j45_newerVersionIsOfferedAndDownloaded() throws Exception {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "qq_j45", "13800000451");
		chat.findViewById(R.id.user_center).performClick();
		chat.findViewById(R.id.about_item).performClick();
		Activity about = AppHost.waitForNext(chat);
		String url = "http://127.0.0.1:" + backend.port() + "/mostlife_2.apk";
		// Version 2 is offered as recommended to builds up to code 1. The record is later found by
		// the pair (1, 2), the same pair as in the save path mostlife_1_2.apk.
		backend.publishSettings("{\"updateConfig\":{\"newVersionCode\":2,\"downloadUrl\":\"" + url + "\",\"features\":\"" + FEATURES
				+ "\",\"fileSize\":1048576,\"recommendUpdateMaxVersionCode\":1},\"sysConfig\":{\"msgPullTimeInterval\":30}}");

		AlertDialog prompt = checkForUpdate(about);
		assertEquals(FEATURES, Shadows.shadowOf(prompt).getMessage().toString());
		assertEquals("下次再说", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main looper so the work the click posted has queued the download and written
		// the record before both are read.
		ShadowLooper.idleMainLooper();

		UpdateInfo record = UpdateStore.getInstance().findByVersion(1, 2);
		ShadowDownloadManager downloads = Shadows.shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
		DownloadManager.Request request = downloads.getRequest(record.downloadId);
		assertEquals(Uri.parse(url), Shadows.shadowOf(request).getUri());
		assertEquals(DownloadManager.Request.NETWORK_WIFI, Shadows.shadowOf(request).getAllowedNetworkTypes());
		assertTrue(record.savePath.endsWith("/mostlupdate/mostlife_1_2.apk"));
		assertEquals(UpdateInfo.STATUS_DOWNLOADING, record.status);

		// the system finishes the download and tells the app
		Shadows.shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// The broadcast carries the record's download id, which is how the receiver ties it to the
		// record whose status becomes finished.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, record.downloadId));
		ShadowLooper.idleMainLooper();
		assertEquals(UpdateInfo.STATUS_DOWNLOAD_FINISHED, UpdateStore.getInstance().findByVersion(1, 2).status);
		assertTrue(UserAction.events.stream().anyMatch(e -> e.name.equals("download_update_finish") && "2".equals(e.params.get("value"))));

		// With forceUpdateMaxVersionCode at 1, the offer of version 3 is forced for this build, so
		// the prompt's negative button is GONE.
		backend.publishSettings("{\"updateConfig\":{\"newVersionCode\":3,\"downloadUrl\":\"" + url + "\",\"features\":\"" + FEATURES
				+ "\",\"forceUpdateMaxVersionCode\":1}}");
		prompt = checkForUpdate(about);
		assertEquals(View.GONE, prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
	}
}
