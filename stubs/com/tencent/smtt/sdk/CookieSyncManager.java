// Stand-in for the X5 web SDK's CookieSyncManager (the SDK can't be had here): sync() flushes the
// platform android.webkit.CookieManager.
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {
	private static final CookieSyncManager instance = new CookieSyncManager();

	public static CookieSyncManager createInstance(Context context) {
		return instance;
	}

	public static CookieSyncManager getInstance() {
		return instance;
	}

	public void sync() {
		android.webkit.CookieManager.getInstance().flush();
	}
}
