package com.tencent.mostlife.component.webview;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtils {
    public static Uri buildUrlWithFromPageId(String url, String fromPageId) {
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(uri.getQueryParameter("__FROM_PAGE_ID"))
            && !"NA".equals(fromPageId)) {
            return Uri.parse(url + "&" + "__FROM_PAGE_ID" + "=" + fromPageId);
        }
        return uri;
    }
}
