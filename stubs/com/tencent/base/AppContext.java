// Stand-in for the SDKs' shared application-context holder (the SDK can't be had here).
package com.tencent.base;

import android.content.Context;

public class AppContext {
	private static Context context;

	public static void init(Context appContext) {
		context = appContext;
	}

	public static Context getInstance() {
		return context;
	}

	public static Context getContext() {
		return context;
	}
}
