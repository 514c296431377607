// Stand-in for the X5 web SDK's CookieManager (the SDK can't be had here): forwards to the platform
// android.webkit.CookieManager.
package com.tencent.smtt.sdk;

public class CookieManager {
	private static final CookieManager instance = new CookieManager();

	public static CookieManager getInstance() {
		return instance;
	}

	public void setAcceptCookie(boolean accept) {
		android.webkit.CookieManager.getInstance().setAcceptCookie(accept);
	}

	public void setCookie(String url, String value) {
		android.webkit.CookieManager.getInstance().setCookie(url, value);
	}
}
