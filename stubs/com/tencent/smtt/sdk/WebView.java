// Stand-in for the X5 web SDK's WebView (the SDK can't be had here): a renderer that wraps the
// platform android.webkit.WebView in a FrameLayout. The X5 clients and listeners are installed through
// platform adapters that hand this wrapper to them as the WebView argument.
// The platform view loads nothing on this app's host (Robolectric), so this renderer keeps the history
// itself, and every load (loadUrl, reload, goBack) fetches the document over HTTP off the main thread,
// sending the CookieManager's cookies and the user agent. Then, on the main thread, the clients hear what
// a browser reports: onPageStarted; the <title> and progress 100, or onReceivedError (ERROR_HOST_LOOKUP
// for an unknown host, else ERROR_CONNECT) when the document can't be fetched; onPageFinished. The
// page's scripts don't run.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebView extends FrameLayout {
	private static final int TIMEOUT = 10000;
	private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final ExecutorService loader = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "x5-load");
			thread.setDaemon(true);
			return thread;
		}
	});

	private final android.webkit.WebView webView;
	private final WebSettings settings;
	private WebViewClient client = new WebViewClient();
	private WebChromeClient chromeClient = new WebChromeClient();
	private final List<String> history = new ArrayList<String>();
	private int current = -1;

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
		history.subList(current + 1, history.size()).clear();
		history.add(url);
		current++;
		load(url);
	}

	public void reload() {
		webView.reload();
		if (current >= 0) {
			load(history.get(current));
		}
	}

	public boolean canGoBack() {
		return current > 0;
	}

	public void goBack() {
		if (canGoBack()) {
			webView.goBack();
			current--;
			load(history.get(current));
		}
	}

	private void load(final String url) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			@Override
			public void run() {
				client.onPageStarted(WebView.this, url, null);
			}
		});
		final String userAgent = webView.getSettings().getUserAgentString();
		loader.execute(new Runnable() {
			@Override
			public void run() {
				String page = null;
				int error = 0;
				String description = null;
				try {
					page = fetch(url, userAgent);
				} catch (UnknownHostException e) {
					error = android.webkit.WebViewClient.ERROR_HOST_LOOKUP;
					description = e.toString();
				} catch (Exception e) {
					error = android.webkit.WebViewClient.ERROR_CONNECT;
					description = e.toString();
				}
				final String document = page;
				final int errorCode = error;
				final String errorDescription = description;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (document == null) {
							client.onReceivedError(WebView.this, errorCode, errorDescription, url);
						} else {
							Matcher title = TITLE.matcher(document);
							if (title.find()) {
								chromeClient.onReceivedTitle(WebView.this, title.group(1).trim());
							}
							chromeClient.onProgressChanged(WebView.this, 100);
						}
						client.onPageFinished(WebView.this, url);
					}
				});
			}
		});
	}

	private static String fetch(String url, String userAgent) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestProperty("User-Agent", userAgent);
			String cookies = android.webkit.CookieManager.getInstance().getCookie(url);
			if (cookies != null) {
				connection.setRequestProperty("Cookie", cookies);
			}
			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (in != null) {
				byte[] chunk = new byte[4096];
				int n;
				while ((n = in.read(chunk)) != -1) {
					out.write(chunk, 0, n);
				}
				in.close();
			}
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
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
		this.client = client;
		webView.setWebViewClient(new android.webkit.WebViewClient() {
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
		chromeClient = client;
		webView.setWebChromeClient(new android.webkit.WebChromeClient() {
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
