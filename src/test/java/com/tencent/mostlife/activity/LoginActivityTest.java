/*
 * Starts the app from its launcher with no session and checks the first screen. The Application's
 * onCreate must have run, the channel must read "default", and the login screen must show both the
 * QQ and the WeChat entries.
 */
package com.tencent.mostlife.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/** J01: the app starts from its launcher, its channel from the channel.ini asset, and the login screen offers QQ and WeChat. */
	@Test
	public void launcherShowsBothLoginButtons() {
		Activity screen = AppHost.startLauncher();

		// A positive createTime shows that the Application's onCreate has run.
		assertTrue(MyApplication.createTime > 0);
		assertEquals("default", AppInfo.getChannel());
		assertEquals(LoginActivity.class, screen.getClass());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.qq_login_btn).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.wechat_login_layout).getVisibility());
		String text = AppHost.screenText(screen);
		// The screen text is passed as the failure message, so a failing run shows what was on
		// screen.
		assertTrue(text, text.contains("QQ") && text.contains("微信"));
	}
}
