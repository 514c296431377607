package com.tencent.mostlife.commonbase;

import static org.junit.Assert.assertEquals;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.commonbase.util.FileUtils;
import com.tencent.mostlife.commonbase.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonBaseTest {

	/** A fraction that rounds to a whole unit is carried, and a value between -1 and 0 keeps its sign. */
	@Test
	public void formatDoubleCarriesAndKeepsTheSign() {
		assertEquals("3.00", StringUtils.formatDouble(2.996, 2));
		assertEquals("2.57", StringUtils.formatDouble(2.57, 2));
		assertEquals("-0.5", StringUtils.formatDouble(-0.5, 1));
	}

	/** The placeholder "NA" does not replace a device id already held, in memory or in the pid file. */
	@Test
	public void placeholderKeepsTheDeviceId() {
		String pid = BaseApplication.getInstance().getFilesDir().getAbsolutePath() + "/.pid";
		AppInfo.setDeviceId("dev-18");
		AppInfo.setDeviceId("NA");
		assertEquals("dev-18", AppInfo.getDeviceId());
		AppHost.waitFor(() -> "dev-18".equals(FileUtils.readFirstLine(pid)));
	}
}
