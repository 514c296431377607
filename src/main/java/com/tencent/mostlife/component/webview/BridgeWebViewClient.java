/*
 * Connects the smtt WebView's page events to a TxWebView page listener and to JsBridge. On each
 * page start, an http(s) URL is recorded in the bridge, and JsBridge's permission check later
 * reads it. Navigations are split by scheme into in-view loads, bridge calls, or routing through
 * UriRouter. Resource requests are offered to the bridge first, so gbridge paths get a JSON reply
 * instead of a network load.
 */
package com.tencent.mostlife.component.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.mostlife.activity.BaseActivity;
import com.tencent.mostlife.component.TxWebView;
import com.tencent.mostlife.link.UriRouter;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    public Context context;
    public TxWebView.PageLifecycleListener pageListener;

    public JsBridge bridge;

    public BridgeWebViewClient(final Context context, JsBridge bridge, final TxWebView.PageLifecycleListener pageListener) {
        this.context = context;
        this.bridge = bridge;
        this.pageListener = pageListener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Only http(s) URLs replace the bridge's current URL, so a jsb or other scheme never
        // changes which page the permission check is made against.
        if (url.startsWith("http") || url.startsWith("https")) {
            if (bridge != null) {
                bridge.setCurrentUrl(url);
            }
        }
        if (pageListener != null) {
            pageListener.onPageStarted();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (pageListener != null) {
            pageListener.onReceivedError();
        }
        // The listener is told first, and the default error handling still runs afterwards.
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (pageListener != null) {
            pageListener.onPageFinished();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = false;
        if (TextUtils.isEmpty(url)) {
            handled = false;
        } else if (url.startsWith("http") || url.startsWith("https")) {
            view.loadUrl(url);
            handled = true;
        } else {
            if (url.startsWith("jsb")) {
                if (bridge != null) {
                    bridge.interceptRequest(url);
                }
                handled = true;
            } else if (url.equals("about:blank;") || url.equals("about:blank")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    handled = false;
                } else {
                    handled = true;
                }
            } else {
                // Other schemes go to UriRouter with the current page id added as __FROM_PAGE_ID.
                // For a context that is not a BaseActivity, the id is NA, which UrlUtils treats as
                // no id, so nothing is appended. The router's result becomes the return value.
                Uri uri = UrlUtils.buildUrlWithFromPageId(url, (context instanceof BaseActivity) ? ((BaseActivity) context).getPageId() : "NA");
                handled = UriRouter.openUri(context, uri);
            }
        }
        return handled;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // A non-null bridge response, given only for paths containing /gbridge/, is served in
        // place of the real request; otherwise default loading applies.
        WebResourceResponse response =  bridge.interceptRequest(url);
        if (response == null) {
            response = super.shouldInterceptRequest(view, url);
        }
        return response;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
        Uri uri = webResourceRequest.getUrl();
        // Same as the String variant, but the Uri goes straight to the bridge and skips its quick
        // text filter.
        WebResourceResponse response =  bridge.interceptRequest(uri);
        if (response == null) {
            response = super.shouldInterceptRequest(view, webResourceRequest);
        }
        return response;
    }
}
