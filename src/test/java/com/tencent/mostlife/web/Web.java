package com.tencent.mostlife.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.FullBrowserActivity;
import com.tencent.mostlife.link.LinkProxyActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The web for the browser tests: an HTTP proxy on this machine (set as the JVM's http.proxyHost)
 * that serves the pages put in {@link #pages} for any host, and what a user and a page's script do
 * in the renderer.
 */
public class Web {

	/** Pages by URL without its query, or by path alone for any host. */
	public final Map<String, String> pages = new HashMap<>();
	/** "url cookie-header" of each request, in order. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
	private final HttpServer server;

	public Web() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String url = exchange.getRequestURI().toString();
			requests.add(url + " " + exchange.getRequestHeaders().getFirst("Cookie"));
			String page = pages.get(url.split("\\?")[0]);
			answer(exchange, page != null ? page : pages.get(exchange.getRequestURI().getPath()));
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	static void answer(HttpExchange exchange, String page) throws IOException {
		byte[] body = (page == null ? "not found" : page).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Opens the link as another app would (through LinkProxyActivity) and waits for the page's title. */
	public static Activity openLink(String link, String title) {
		Activity proxy = AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
				.setClass(RuntimeEnvironment.getApplication(), LinkProxyActivity.class));
		Activity browser = AppHost.waitForNext(proxy);
		AppHost.waitFor(() -> AppHost.screenText(browser).contains(title));
		return browser;
	}

	/** The page's script calls the bridge (a request to /gbridge/app/ on the page's host); returns the reply. */
	public static String bridge(Activity browser, String call) throws IOException {
		android.webkit.WebView page = page(browser);
		Uri pageUrl = Uri.parse(Shadows.shadowOf(page).getLastLoadedUrl());
		Uri url = Uri.parse(pageUrl.getScheme() + "://" + pageUrl.getHost() + "/gbridge/app/" + call);
		WebResourceResponse response = Shadows.shadowOf(page).getWebViewClient().shouldInterceptRequest(page, new WebResourceRequest() {
			public Uri getUrl() {
				return url;
			}

			public boolean isForMainFrame() {
				return false;
			}

			public boolean isRedirect() {
				return false;
			}

			public boolean hasGesture() {
				return false;
			}

			public String getMethod() {
				return "GET";
			}

			public Map<String, String> getRequestHeaders() {
				return new HashMap<>();
			}
		});
		return new String(response.getData().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** The platform view inside the browser's web view: the renderer the user touches. */
	public static android.webkit.WebView page(Activity browser) {
		ViewGroup webView = browser.findViewById(browser instanceof FullBrowserActivity ? R.id.full_webview : R.id.webview);
		return (android.webkit.WebView) webView.getChildAt(0);
	}

	/** The user taps a link in the page. */
	public static void tapLink(Activity browser, String url) {
		android.webkit.WebView page = page(browser);
		if (!Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url)) {
			page.loadUrl(url);
		}
	}
}
