/*
 * Keeps a static handle to the application and, on creation, initializes AppEnv before AppInfo,
 * because AppInfo reads screen size and assets through them.
 */
package com.tencent.mostlife.commonbase;

import android.app.Application;
import android.content.Context;

import com.tencent.mostlife.commonbase.util.AppEnv;

public class BaseApplication extends Application {
	
	private static BaseApplication instance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		AppEnv.init(this);
		AppInfo.init();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Set here, before onCreate, so getInstance already works during AppInfo.init().
		instance = this;
	}

	public static BaseApplication getInstance() {
		return instance;
	}

}
