// Stand-in for the X5 web SDK's WebView (the SDK can't be had here): a renderer that wraps the
// platform android.webkit.WebView in a FrameLayout. The X5 clients and listeners are installed through
// platform adapters that hand this wrapper to them as the WebView argument.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

public class WebView extends FrameLayout {
	private final android.webkit.WebView webView;
	private final WebSettings settings;

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		webView = new android.webkit.WebView(context);
		settings = new WebSettings(webView.getSettings());
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The X5 SDK's version; the stand-in has none. */
	public static int getTbsSDKVersion(Context context) {
		return 0;
	}

	/** The X5 core's version; the stand-in has none. */
	public static int getTbsCoreVersion(Context context) {
		return 0;
	}

	public WebSettings getSettings() {
		return settings;
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	public void reload() {
		webView.reload();
	}

	public boolean canGoBack() {
		return webView.canGoBack();
	}

	public void goBack() {
		webView.goBack();
	}

	public void clearCache(boolean includeDiskFiles) {
		webView.clearCache(includeDiskFiles);
	}

	/** Still reaches the platform view after removeAllViews() took it out of this layout. */
	public void destroy() {
		webView.destroy();
	}

	public void onPause() {
		webView.onPause();
	}

	public void onResume() {
		webView.onResume();
	}

	public void pauseTimers() {
		webView.pauseTimers();
	}

	public void resumeTimers() {
		webView.resumeTimers();
	}

	public void removeJavascriptInterface(String name) {
		webView.removeJavascriptInterface(name);
	}

	/** Set on the platform view, which receives the touches. */
	@Override
	public void setOnLongClickListener(OnLongClickListener listener) {
		webView.setOnLongClickListener(listener);
	}

	public void setDownloadListener(final DownloadListener listener) {
		webView.setDownloadListener(new android.webkit.DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
			}
		});
	}

	public void setWebViewClient(final WebViewClient client) {
		webView.setWebViewClient(new android.webkit.WebViewClient() {
			@Override
			public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
				client.onPageStarted(WebView.this, url, favicon);
			}

			@Override
			public void onPageFinished(android.webkit.WebView view, String url) {
				client.onPageFinished(WebView.this, url);
			}

			@Override
			public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
				client.onReceivedError(WebView.this, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
				return client.shouldOverrideUrlLoading(WebView.this, url);
			}

			@Override
			public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, final android.webkit.WebResourceRequest request) {
				return client.shouldInterceptRequest(WebView.this, new WebResourceRequest() {
					@Override
					public Uri getUrl() {
						return request.getUrl();
					}
				});
			}
		});
	}

	public void setWebChromeClient(final WebChromeClient client) {
		webView.setWebChromeClient(new android.webkit.WebChromeClient() {
			@Override
			public void onReceivedTitle(android.webkit.WebView view, String title) {
				client.onReceivedTitle(WebView.this, title);
			}

			@Override
			public void onProgressChanged(android.webkit.WebView view, int newProgress) {
				client.onProgressChanged(WebView.this, newProgress);
			}

			@Override
			public boolean onConsoleMessage(final android.webkit.ConsoleMessage consoleMessage) {
				return client.onConsoleMessage(new ConsoleMessage() {
					@Override
					public String message() {
						return consoleMessage.message();
					}
				});
			}

			/** The X5 client takes one file; it reaches the platform callback as a one-element array. */
			@Override
			public boolean onShowFileChooser(android.webkit.WebView view, final android.webkit.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				client.openFileChooser(new ValueCallback<Uri>() {
					@Override
					public void onReceiveValue(Uri value) {
						filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
					}
				}, "", "");
				return true;
			}
		});
	}
}
