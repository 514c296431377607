// Stand-in for the X5 web SDK's WebSettings (the SDK can't be had here): forwards to the platform
// android.webkit.WebSettings. Settings that modern WebView dropped or ignores are ignored here too.
package com.tencent.smtt.sdk;

/**
 * Forwards each supported setting to the wrapped platform WebSettings; setSavePassword and every
 * setter after it discard their argument.
 */
public class WebSettings {
	public enum PluginState {
		ON, ON_DEMAND, OFF
	}

	private final android.webkit.WebSettings settings;

	/**
	 * Package-private: only the WebView wrapper builds it, around its platform view's settings.
	 */
	WebSettings(android.webkit.WebSettings settings) {
		this.settings = settings;
	}

	public void setUserAgentString(String ua) {
		settings.setUserAgentString(ua);
	}

	public void setBuiltInZoomControls(boolean enabled) {
		settings.setBuiltInZoomControls(enabled);
	}

	public void setDisplayZoomControls(boolean enabled) {
		settings.setDisplayZoomControls(enabled);
	}

	public void setLoadWithOverviewMode(boolean overview) {
		settings.setLoadWithOverviewMode(overview);
	}

	public void setJavaScriptEnabled(boolean enabled) {
		settings.setJavaScriptEnabled(enabled);
	}

	public void setCacheMode(int mode) {
		settings.setCacheMode(mode);
	}

	public void setDomStorageEnabled(boolean enabled) {
		settings.setDomStorageEnabled(enabled);
	}

	public void setDatabaseEnabled(boolean enabled) {
		settings.setDatabaseEnabled(enabled);
	}

	public void setGeolocationEnabled(boolean enabled) {
		settings.setGeolocationEnabled(enabled);
	}

	public void setSavePassword(boolean save) {
	}

	public void setPluginState(PluginState state) {
	}

	public void setAppCacheEnabled(boolean enabled) {
	}

	public void setAppCachePath(String path) {
	}

	public void setDatabasePath(String path) {
	}

	public void setGeolocationDatabasePath(String path) {
	}
}
