package com.tencent.mostlife;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the app from its launcher, prints what the screen shows and
 * saves a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		System.out.println("== backend on port " + AppHost.startBackend().port());
		Activity screen = AppHost.startLauncher();
		System.out.println("== " + screen.getClass().getSimpleName() + " (Application onCreate at " + MyApplication.createTime + ")");
		System.out.println(AppHost.screenText(screen));
		AppHost.savePng(screen, "target/screen.png");
		System.out.println("== picture: target/screen.png");
	}
}
