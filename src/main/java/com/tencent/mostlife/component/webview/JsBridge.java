/*
 * Serves JavaScript-to-native calls made as requests to paths of the form /gbridge/module/action,
 * and answers each with a small JSON reply. BridgeWebViewClient and BridgeWebChromeClient feed
 * request URLs and jsb console messages into interceptRequest. It parses the path, checks
 * permission against the page URL last stored by setCurrentUrl, and passes the action to
 * dispatchBridgeCall. Actions touching the UI are posted to the main thread and recheck the
 * activity when they run, while the reply is returned at once. Codes are 0 for an accepted action,
 * -1 for a denial and -2 for an unknown action.
 */
package com.tencent.mostlife.component.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mostlife.activity.BrowserActivity;
import com.tencent.mostlife.activity.DialPhoneActivity;
import com.tencent.mostlife.activity.ImageViewActivity;
import com.tencent.mostlife.commonbase.util.HandlerUtils;
import com.tencent.mostlife.commonbase.util.StringUtils;
import com.tencent.mostlife.chat.ChatManager;
import com.tencent.mostlife.link.UriRouter;
import com.tencent.mostlife.stat.StatReporter;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsBridge {
    private Activity activity; 
    private WebView webView;
    /**
     * Page URL from the last setCurrentUrl call; it is null until one is made, and while null
     * every permission check fails.
     */
    private Uri currentUri;

    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public WebResourceResponse interceptRequest(String urlString) {
        // Cheap text filter so most resource requests return null without parsing; the Uri
        // overload repeats the check on the path alone.
        if (!urlString.contains("/gbridge/")) {
            return null;
        }
        return interceptRequest(Uri.parse(urlString));
    }

    public WebResourceResponse interceptRequest(Uri uri) {
        if (uri == null) {
            return null;
        }
        String host = uri.getHost();
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (!path.contains("/gbridge/")) {
            return null;
        }
        // For /gbridge/ui/toast, the leading slash is dropped and the three segments give module
        // ui and action toast; any other segment count returns null, so the request loads
        // normally.
        if (path.startsWith("/")) {
            path = path.substring(1);
        }

        String[] pathSegments = StringUtils.split(path, "/");
        if (pathSegments != null && pathSegments.length == 3) {
            String module = pathSegments[1];
            String action = pathSegments[2];
            if (!checkPermission(module, action)) {
                return buildResponse(-1, null, null);
            } else {
                return dispatchBridgeCall(module, action, uri);
            }
        } else {
            return null;
        }
    }

    /**
     * Permission depends only on whether the current page's host passes isQqDomain; module and
     * action do not affect it. A null currentUri throws inside the try and yields false.
     */
    private boolean checkPermission(String module, String action) {
        try {
            return CookieHelper.isQqDomain(currentUri.getHost());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private WebResourceResponse dispatchBridgeCall(String module, String action, Uri uri) {
        // Each branch returns its reply at once, while posted work runs later, so code 0 means the
        // action was accepted, not that it has finished.
        if (action.equals("sendChatMessage")) {
            final String text = uri.getQueryParameter("text");
            if (!TextUtils.isEmpty(text)) {
                // The message is sent on the calling thread; only the navigation to the msg path
                // and closing this activity are posted. Empty text sends nothing but still replies
                // 0.
                ChatManager.getInstance().sendText(text);
                HandlerUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityAlive()) {
                            UriRouter.dispatchPath(activity, "msg", null);
                            activity.finish();
                        }
                    }
                });
            }
            return buildResponse(0, null, null);
        } else if (action.equals("toast")) {
            final String text = uri.getQueryParameter("text");
            if (!TextUtils.isEmpty(text)) {
                HandlerUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityAlive()) {
                            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            return buildResponse(0, null, null);
        } else if (action.equals("openPage")) {
            final String url = uri.getQueryParameter("url");
            final String hideNavi = uri.getQueryParameter("hideNavi");
            if (!TextUtils.isEmpty(url)) {
                HandlerUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityAlive()) {
                            Bundle bundle = new Bundle();
                            // The raw hideNavi value, possibly null, travels to the routed page in
                            // the bundle under __HNB__.
                            bundle.putString("__HNB__", hideNavi);
                            UriRouter.dispatchUri(activity, Uri.parse(url), bundle);
                        }
                    }
                });
            }
            return buildResponse(0, null, null);
        } else if (action.equals("showPictures")) {
            String urlList = uri.getQueryParameter("urlList");
            // showIndex is parsed with 0 as the fallback when absent or not a number.
            final int showIndex = StringUtils.parseInt(uri.getQueryParameter("showIndex"), 0);
            try {
                // urlList must be a JSON array of strings; for example, two URLs with showIndex 1
                // pass both URLs and index 1. A missing or malformed list is swallowed by the
                // catch, and an empty array opens nothing, yet both still reply 0.
                JSONArray array = new JSONArray(urlList);
                if (array.length() > 0) {
                    String[] pics = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        pics[i] = array.getString(i);
                    }

                    // The intent is built on the calling thread; only startActivity is posted.
                    final Intent intent = new Intent(activity, ImageViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("_piclist", pics);
                    bundle.putInt("_showindex", showIndex);
                    intent.putExtras(bundle);
                    HandlerUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (isActivityAlive()) {
                                activity.startActivity(intent);
                            }
                        }
                    });
                }
            } catch (Exception e) {

            }
            return buildResponse(0, null, null);
        } else if (action.equals("closePage")) {
            HandlerUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (isActivityAlive()) {
                        activity.finish();
                    }
                }
            });
            return buildResponse(0, null, null);
        } else if (action.equals("makePhoneCall")) {
            final String numbers = uri.getQueryParameter("numbers");
            if (!TextUtils.isEmpty(numbers)) {
                HandlerUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityAlive()) {
                            Intent intent = new Intent(activity, DialPhoneActivity.class);
                            intent.putExtra("numbers", numbers);
                            activity.startActivity(intent);
                        }
                    }
                });
            }
            return buildResponse(0, null, null);
        } else if (action.equals("reportStat")) {
            String eventId = uri.getQueryParameter("eventId");
            // Extra data is read from the parameter named addtion, a JSON array of objects with
            // name and val fields, so an element with name k and val v becomes the entry k=v, and
            // a repeated name keeps its last value. If an element fails to parse, entries before
            // it are kept; if the array itself fails, data stays null.
            String addition = uri.getQueryParameter("addtion");
            Map<String, String> data = null;
            if (addition != null) {
                try {
                    JSONArray array = new JSONArray(addition);
                    data = new HashMap<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        data.put(obj.getString("name"), obj.getString("val"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The report is made on the calling thread, with eventId passed along even when
            // absent.
            StatReporter.report(activity, eventId, null, data);
            return buildResponse(0, null, null);
        } else if (action.equals("showErrorPage")) {
            final String text = uri.getQueryParameter("text");
            HandlerUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // This action and the two navigation-bar actions act only when the activity is
                    // a BrowserActivity; otherwise they do nothing but still reply 0.
                    if (isActivityAlive() && activity instanceof BrowserActivity) {
                        ((BrowserActivity) activity).showLoadError(text);
                    }
                }
            });
            return buildResponse(0, null, null);
        } else if (action.equals("showNaviBar")) {
            HandlerUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (isActivityAlive() && activity instanceof BrowserActivity) {
                        ((BrowserActivity) activity).restoreNormalMode();
                    }
                }
            });
            return buildResponse(0, null, null);
        } else if (action.equals("hideNaviBar")) {
            HandlerUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (isActivityAlive() && activity instanceof BrowserActivity) {
                        ((BrowserActivity) activity).setupHnbMode();
                    }
                }
            });
            return buildResponse(0, null, null);
        }
        // Reached only when no action name matched.
        return buildResponse(-2, null, null);
    }

    private boolean isActivityAlive() {
        // A finishing activity counts as gone, so posted work that arrives after finish() does
        // nothing.
        if (activity != null && !activity.isFinishing()) {
            return true;
        } else {
            return false;
        }
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUri = Uri.parse(currentUrl);
    }

    /**
     * Writes the whole JSON into a pipe and closes the writing end before returning, so the
     * WebView reads the JSON followed by end of stream. On an IOException the result is null,
     * which BridgeWebViewClient treats as no bridge response and loads normally.
     */
    public WebResourceResponse buildResponse(int code, String msg, JSONObject data) {
        WebResourceResponse response = null;
        PipedOutputStream os = null;
        String json = buildJson(code, msg, data);
        try {
            os = new PipedOutputStream();
            PipedInputStream is = new PipedInputStream(os);
            os.write(json.getBytes());
            os.flush();
            response = new WebResourceResponse("application/json", "UTF-8", is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    /**
     * Code -2 with no msg or data gives {"code":-2}; msg is added only when non-empty, and data
     * only when non-null.
     */
    public String buildJson(int code, String msg, JSONObject data) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", code);
            if (!TextUtils.isEmpty((msg))) {
                obj.put("msg", msg);
            }
            if (data != null) {
                obj.put("data", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
