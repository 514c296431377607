package com.tencent.mostlife.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mostlife.activity.BrowserActivity;
import com.tencent.mostlife.activity.FullBrowserActivity;
import com.tencent.mostlife.activity.ImageViewActivity;
import com.tencent.mostlife.activity.MainChatActivity;
import com.tencent.mostlife.activity.MovieListActivity;
import com.tencent.mostlife.activity.PayResultActivity;
import com.tencent.mostlife.commonbase.util.IntentUtils;
import com.tencent.mostlife.commonbase.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * protocol 路由封装
 */
public class UriRouter {
    public static boolean openMostlPath(Context context, String path, String... params) {
        return openMostlPathWithBundle(context, path, null, params);
    }

    /**
     * 打开一个指定自定义scheme
     */
    public static boolean openMostlPathWithBundle(Context context, String path, Bundle bundle, String... params) {
        String uri = "mostl://" + path + "?";
        if (params != null) {
            for (String string : params) {
                uri = uri + string + "&";
            }
        }
        return openUriWithBundle(context, Uri.parse(uri), bundle);
    }

    public static boolean openUri(Context context, Uri uri) {
        return openUriWithBundle(context, uri, null);
    }

    /**
     * 打开一个指定scheme protocol
     */
    public static boolean openUriWithBundle(Context context, Uri uri, Bundle bundle) {
        // Returns true only when the URI has a scheme and some activity resolves the ACTION_VIEW
        // intent; that check also gates mostl URIs, which are then routed in-process rather than
        // started. The bundle is used only on the mostl branch.
        boolean result = false;
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        final String intentScheme = intent.getScheme();
        if (intentScheme != null && IntentUtils.canResolveActivity(context, intent)) {
            if (intentScheme == null || !intentScheme.equals("mostl")) {
                context.startActivity(intent);
            } else {
                dispatchUri(context, uri, bundle);
            }
            result = true;
        }
        return result;
    }

    /**
     * 分析派发路径
     */
    public static void dispatchPath(Context context, String path, Bundle bundle, String... params) {
        String uriStr = "mostl://" + path + "?";

        if (params != null) {
            for (String string : params) {
                uriStr = uriStr + string + "&";
            }
        }
        dispatchUri(context, Uri.parse(uriStr), bundle);
    }
    
    /**
     * 分析并派发Uri
     */
    public static void dispatchUri(Context context, Uri uri, Bundle bundle) {
        // Null inputs, a missing scheme, an empty mostl host and any scheme other than mostl, http
        // or https are ignored without any launch.
        if (uri == null || context == null)
            return;

        final String scheme = uri.getScheme();
        if (scheme == null)
            return;
        
        // Scheme matching ignores case, so "HTTPS" routes like "https"; hosts are still compared
        // case-sensitively in routeToPage.
        final String schemeLower = scheme.toLowerCase();

        String host = null;
        if (schemeLower.equals("mostl")) {
            host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return;
            }

            // A new bundle is created when none is passed, because the tracking copy and the page
            // openers write into it.
            if (bundle == null) {
                bundle = new Bundle();
            }
            copyTrackingParams(context, bundle, uri);
            routeToPage(context, host, parseQueryParams(uri), bundle);
        } else if (schemeLower.equals("http") || schemeLower.equals("https")) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            copyTrackingParams(context, bundle, uri);
            final Map<String, String> params = new HashMap<String, String>(1);
            params.put("url", uri.toString());
            openWebPage(context, params, bundle);
        }
    }

    /**
     * For a repeated query name, getQueryParameter gives the first value, so later duplicates are
     * dropped from the map.
     */
    private static Map<String, String> parseQueryParams(Uri uri) {
        final Set<String> names = uri.getQueryParameterNames();
        final Map<String, String> params = new HashMap<String, String>(names.size());
        for (String pName : names) {
            params.put(pName, uri.getQueryParameter(pName));
        }
        return params;
    }

    private static void copyTrackingParams(Context context, Bundle bundle, Uri uri) {
        // The page id is stored only if it parses as an int and is re-serialised, so "007" becomes
        // "7"; a value like "abc" throws inside the try and is skipped, leaving any existing
        // entry.
        final String fromPageId = uri.getQueryParameter("__FROM_PAGE_ID");
        if (!TextUtils.isEmpty(fromPageId)) {
            try {
                bundle.putString("__FROM_PAGE_ID", String.valueOf(Integer.valueOf(fromPageId)));
            } catch (Exception ex) {
            }
        }

        final String referrer = uri.getQueryParameter("__G_F");
        if (!TextUtils.isEmpty(referrer)) {
            bundle.putString("__G_F", referrer);
        }
    }

    private static void routeToPage(Context context, String host, Map<String, String> params, Bundle bundle) {
        // Hosts must match exactly; any other host opens nothing.
        if (host.equals("msg")) {// 进入会话
            openChatPage(context, params, bundle);
        }
        else if (host.equals("viewpic")) {// 查看大图
            openImagePage(context, params, bundle);
        }
        else if (host.equals("webview")) { // web
            openWebPage(context, params, bundle);
        }
        else if (host.equals("payResult")) { // 支付结果页
            openPayResultPage(context, params, bundle);
        }
        else if (host.equals("movelist")) { // 电影列表页
            openMovieListPage(context, params, bundle);
        }
    }

    /**
     * Query parameters are not read here; only the bundle reaches the chat activity.
     */
    private static void openChatPage(Context context, Map<String, String> params, Bundle bundle) {
        final Intent intent = new Intent(context, MainChatActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    private static void openMovieListPage(Context context, Map<String, String> params, Bundle bundle) {
        final Intent intent = new Intent(context, MovieListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    } 

    private static void openWebPage(Context context, Map<String, String> params, Bundle bundle) {
        // A __HNB__ value already in the bundle takes precedence over the naviHideType query
        // value; only when the bundle lacks one is the query value copied in, so it travels on as
        // an extra.
        String category = bundle.getString("__HNB__", null);
        if (TextUtils.isEmpty(category)) {
            category = params.get("naviHideType");
            if (!TextUtils.isEmpty(category)) {
                bundle.putString("__HNB__", category);
            }
        }
        final Intent intent;
        // Only the value "2" selects the full-screen browser; any other or missing value opens the
        // standard one.
        if (category != null && category.equals("2")) {
            // 全屏模式
            intent = new Intent(context, FullBrowserActivity.class);
        } else {
            intent = new Intent(context, BrowserActivity.class);
        }

        // The url extra is set before the bundle is merged, so a "url" key inside the bundle would
        // replace it.
        intent.putExtra("url", params.get("url"));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private static void openPayResultPage(Context context, Map<String, String> params, Bundle bundle) {
        Intent intent = new Intent(context, PayResultActivity.class);
        // A missing orderId or payCode is put as a null extra.
        String orderId = params.get("orderId");
        String payCode = params.get("payCode");
        intent.putExtra("orderId", orderId);
        intent.putExtra("payCode", payCode);
        
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private static void openImagePage(Context context, Map<String, String> params, Bundle bundle) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        String list = params.get("url");
        // The url value holds an image list split on "|", e.g. "a.jpg|b.jpg" with showindex=1
        // gives two entries and index 1; an empty or missing url stores a null list.
        int index = StringUtils.parseInt(params.get("showindex"), 0);
        final String[] images = list != null && list.length() > 0 ? StringUtils.split(list, "|") : null;
        bundle.putStringArray("_piclist", images);
        bundle.putInt("_showindex", index);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
