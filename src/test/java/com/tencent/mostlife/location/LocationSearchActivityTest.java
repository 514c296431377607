package com.tencent.mostlife.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.LocationSearchActivity;
import com.tencent.mostlife.commonbase.protocol.mostlife.LocationInfo;
import com.tencent.mostlife.network.SerializeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LocationSearchActivityTest {

	/**
	 * J48: typing shows the map search's places in the user's city (none for an unknown word);
	 * the chosen place comes back to the caller and is listed in the history of an empty box.
	 */
	@Test
	public void j48_searchSuggestsPlacesAndReturnsChosenOne() throws Exception {
		Backend backend = AppHost.startBackend();
		try {
			Activity chat = AppHost.signInToChat(backend, "openid-j48", "13800000048");
			AppHost.waitFor(() -> LocationManager.getInstance().getLastLocation() != null);
			Intent intent = new Intent(chat, LocationSearchActivity.class).putExtra("_TITLE", "上车地点");

			ActivityController<LocationSearchActivity> controller = Robolectric.buildActivity(LocationSearchActivity.class, intent).setup();
			LocationSearchActivity search = controller.get();
			RecyclerView list = search.findViewById(R.id.addr_list);
			assertTrue(AppHost.screenText(search).contains("上车地点"));
			assertEquals(0, list.getAdapter().getItemCount());

			AppHost.type(search.findViewById(R.id.input_text), "火星");
			AppHost.waitFor(() -> true);
			assertEquals(0, list.getAdapter().getItemCount());
			// A new word a moment later: keystrokes within 50 ms of the last search are not searched.
			Thread.sleep(100);
			AppHost.type(search.findViewById(R.id.input_text), "步行街");
			AppHost.waitFor(() -> list.getAdapter().getItemCount() == 2);
			String text = AppHost.screenText(search);
			assertTrue(text, text.contains("华强北步行街") && text.contains("东门步行街") && !text.contains("北京路"));

			list.getChildAt(1).performClick();
			assertTrue(search.isFinishing());
			assertEquals(1, Shadows.shadowOf(search).getResultCode());
			LocationInfo chosen = (LocationInfo) SerializeUtil.deserialize(
					Shadows.shadowOf(search).getResultIntent().getByteArrayExtra("loc"), LocationInfo.class);
			assertEquals("东门步行街", chosen.name);
			assertEquals("深圳市", chosen.city);
			assertEquals(22.5467, chosen.latitude, 0.001);
			controller.pause().stop().destroy();
			AppHost.waitFor(() -> search.getSharedPreferences("ahis", Context.MODE_PRIVATE).contains("i"));

			Activity again = AppHost.start(intent);
			AppHost.waitFor(() -> AppHost.screenText(again).contains("东门步行街"));
			assertFalse(AppHost.screenText(again).contains("华强北"));
		} finally {
			backend.stop();
		}
	}

	/**
	 * Clearing the box with its clean button while suggestions show puts back the empty history; a
	 * tap on a suggestion row still drawn before the list is laid out again is ignored.
	 */
	@Test
	public void tapRightAfterClearingIsIgnored() throws Exception {
		Backend backend = AppHost.startBackend();
		try {
			Activity chat = AppHost.signInToChat(backend, "openid-j48b", "13800000148");
			AppHost.waitFor(() -> LocationManager.getInstance().getLastLocation() != null);
			LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class,
					new Intent(chat, LocationSearchActivity.class)).setup().get();
			RecyclerView list = search.findViewById(R.id.addr_list);
			AppHost.type(search.findViewById(R.id.input_text), "步行街");
			AppHost.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);

			View row = list.getChildAt(1);
			search.findViewById(R.id.clean_btn).performClick();
			row.performClick();
			assertFalse(search.isFinishing());
			AppHost.waitFor(() -> list.getChildCount() == 0);
		} finally {
			backend.stop();
		}
	}
}
