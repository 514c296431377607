/*
 * Forwards page title and load progress from the smtt WebView to a TxWebView listener, passes
 * file-upload requests to a BrowserActivity, and uses JavaScript console output as a second bridge
 * channel. Console messages go through handleJsbMessage, which hands those starting with jsb to
 * JsBridge. Anything it does not handle falls back to the superclass's console handling. The
 * listener and bridge are null-checked before use, and the context is type-checked.
 */
package com.tencent.mostlife.component.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.mostlife.activity.BrowserActivity;
import com.tencent.mostlife.component.TxWebView;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class BridgeWebChromeClient extends WebChromeClient {

    public static final String TAG = BridgeWebChromeClient.class.getName();

    protected TxWebView.WebViewEventListener progressListener = null;
    public Context context = null;
    public JsBridge bridge = null;

    public BridgeWebChromeClient(final Context context, JsBridge bridge,
        TxWebView.WebViewEventListener callback) {
        this.context = context;
        this.bridge =  bridge;
        this.progressListener = callback;
    }

    /**
     * Tell the client that the page has changed its title. This may, for
     * example, be used to place the title in the title bar of your app.
     * 
     * @param view
     *            The WebView that is initiating the callback
     * @param title
     *            The new page title.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (progressListener != null) {
            progressListener.onTitleReceived(view, title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progressListener != null) {
            progressListener.onProgressChanged(view, progress);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback,
        String acceptType, String capture) {
        // The callback is handed to the activity before the chooser is launched; with any other
        // context, the callback is not stored and startFileChooserActivity starts nothing.
        if (context instanceof BrowserActivity) {
            ((BrowserActivity)context).setUploadCallback(valueCallback);
        }
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // The chooser offers only openable content of an image type and is started for a result
        // with request code 2.
        startFileChooserActivity(Intent.createChooser(i, "File Chooser"), 2);
    }

    private void startFileChooserActivity(Intent intent, int requestCode) {
        if (context instanceof BrowserActivity) {
            ((BrowserActivity)context).startActivityForResult(intent, requestCode);
        } else if (context instanceof BrowserActivity) {
            ((BrowserActivity)context).startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        boolean handled = false;
        if (consoleMessage == null) {
            handled = false;
        } else {
            String message = consoleMessage.message();
            // A message handled as a bridge call is not passed on to the superclass's handling.
            handled = handleJsbMessage(message);
            if (!handled) {
                handled = handled || super.onConsoleMessage(consoleMessage);
            }
        }
        return handled;
    }

    public boolean handleJsbMessage(String message) {
        boolean handled = false;
        // Empty text and text starting with http are never treated as bridge calls and return
        // false, so onConsoleMessage falls through to the superclass.
        if (TextUtils.isEmpty(message) || message.startsWith("http") || message.startsWith("https")) {
            return false;
        }

        if (message.startsWith("jsb")) {
            // 协议交给JsBridge来
            handled = true;
            // A jsb message counts as handled even with no bridge attached, so it is swallowed
            // either way; JsBridge then acts only if the text contains /gbridge/.
            if (bridge != null) {
                bridge.interceptRequest(message);
            }
        } else if (message.equals("about:blank;") || message.equals("about:blank")) {
            // about:blank is handled, and so suppressed, only below API level 11. From 11 up it
            // falls through, as does any text matching none of these cases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                handled = false;
            } else {
                handled = true;
            }
        }
        return handled;
    }
}
