/*
 * Starts the launcher to get a context, then starts the taxi screen by explicit intent. It checks
 * that the shown text holds both the title string and the not-supported string, read from
 * resources so the test follows the app's own strings.
 */
package com.tencent.mostlife.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.TaxiMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaxiMainActivityTest {

	/** J51: the taxi screen (started by intent: nothing in the app starts it) opens and shows its placeholder. */
	@Test
	public void j51_taxiScreenOpens() {
		Activity login = AppHost.startLauncher();
		Activity taxi = AppHost.start(new Intent(login, TaxiMainActivity.class));

		assertEquals(TaxiMainActivity.class, taxi.getClass());
		String text = AppHost.screenText(taxi);
		assertTrue(text, text.contains(taxi.getString(R.string.taxi_title)) && text.contains(taxi.getString(R.string.taxi_not_support)));
	}
}
