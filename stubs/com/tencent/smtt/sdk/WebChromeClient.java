// Stand-in for the X5 web SDK's WebChromeClient (the SDK can't be had here): default bodies do
// nothing, as on android.webkit.WebChromeClient.
package com.tencent.smtt.sdk;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;

public class WebChromeClient {
	public void onReceivedTitle(WebView view, String title) {
	}

	public void onProgressChanged(WebView view, int newProgress) {
	}

	public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
	}

	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return false;
	}
}
