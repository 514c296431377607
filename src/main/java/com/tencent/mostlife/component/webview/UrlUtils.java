/*
 * Tags a URI with the id of the page it was opened from, so that UriRouter receives that id with
 * the link.
 */
package com.tencent.mostlife.component.webview;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtils {
    public static Uri buildUrlWithFromPageId(String url, String fromPageId) {
        Uri uri = Uri.parse(url);
        // The parameter is appended only to hierarchical URIs lacking a non-empty __FROM_PAGE_ID,
        // and only when the id is not NA; otherwise the parsed URI is returned unchanged.
        if (uri.isHierarchical() && TextUtils.isEmpty(uri.getQueryParameter("__FROM_PAGE_ID"))
            && !"NA".equals(fromPageId)) {
            return uri.buildUpon().appendQueryParameter("__FROM_PAGE_ID", fromPageId).build();
        }
        return uri;
    }
}
