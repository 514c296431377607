package com.tencent.mostlife.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mostlife.commonbase.device.DeviceConfig;
import com.tencent.mostlife.commonbase.device.DeviceSettings;

import org.junit.Test;

public class DeviceConfigTest {

	/**
	 * A known model, named as the device reports it (hyphens, spaces, any case), applies its
	 * overrides; an unknown or missing model changes nothing.
	 */
	@Test
	public void modelLookupAppliesItsOverrides() {
		DeviceConfig config = DeviceConfig.getInstance();

		config.applySamsungModel("Pixel 8");
		config.applyXiaomiModel(null);
		assertTrue(DeviceSettings.flagD && DeviceSettings.flagF);
		assertArrayEquals(new int[]{0, 0}, DeviceSettings.valuesE);

		config.applyXiaomiModel("hm note 1td");
		assertFalse(DeviceSettings.flagD);
		assertTrue(DeviceSettings.flagA);
		assertArrayEquals(new int[]{0, 1}, DeviceSettings.valuesE);

		config.applySamsungModel("GT-N7102");
		assertFalse(DeviceSettings.flagF);
		assertArrayEquals(new int[]{0, 0}, DeviceSettings.valuesE);
	}
}
