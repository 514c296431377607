/*
 * Exposes the smtt WebView SDK and core version numbers and copies the logged-in user's
 * credentials into the WebView cookie store. syncCookies writes the cookies only for hosts that
 * isQqDomain accepts, scoping each to the root path and the domain. It then flushes the store
 * through CookieSyncManager.
 */
package com.tencent.mostlife.component.webview;

import android.content.Context;
import android.net.Uri;

import com.tencent.mostlife.account.LoginInfo;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

public class CookieHelper {

    public static int getTbsSdkVersion(Context context) {
        return WebView.getTbsSDKVersion(context);
    }

    public static int getTbsCoreVersion(Context context) {
        return WebView.getTbsCoreVersion(context);
    }

    public static void syncCookies(Context context, String url, LoginInfo info) {
        // The sync manager is created first because CookieSyncManager.getInstance() is used at the
        // end to flush.
        CookieSyncManager.createInstance(context);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        String logintype = null;
        String openid = null;
        String accessToken = null;
        String pf = null;
        String refreshAccesstoken = null;

        Uri uri = Uri.parse(url);
        if (uri != null && uri.getHost() != null
            && isQqDomain(uri.getHost())) {
            // With no LoginInfo every value stays null, yet all five cookies are still written.
            if (info != null) {
                logintype = String.valueOf(info.loginType);
                openid = info.openId;
                accessToken = info.accessToken;
                pf = info.pf;
                refreshAccesstoken = info.refreshToken;
            }

            String domain = null;
            if (isQqDomain(uri.getHost())) {
                domain = ".qq.com";
            }
            // Each cookie is set by its own call, all against the page URL and the same domain
            // scope.
            cookieManager.setCookie(url, buildCookieString("logintype", logintype, domain));
            cookieManager.setCookie(url, buildCookieString("openid", openid, domain));
            cookieManager.setCookie(url, buildCookieString("accesstoken", accessToken, domain));
            cookieManager.setCookie(url, buildCookieString("pf", pf, domain));
            cookieManager.setCookie(url, buildCookieString("refreshaccesstoken", refreshAccesstoken, domain));
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Builds key=value and, when a domain is given, appends a root path and that domain. With no
     * domain, only key=value is returned, and a null value is concatenated as the text null.
     */
    private static String buildCookieString(String key, String value, String domain) {
        String cookieString = key + "=" + value;
        if (domain != null) {
            cookieString += "; path=/";
            cookieString += "; domain=" + domain;
        }
        return cookieString;
    }

    /**
     * 域名形式： xxx.qq.com格式才返回true
     */
    public static boolean isQqDomain(String host) {
        boolean isQq = false;
        if (host != null) {
            // The match is case-insensitive and needs a label before the suffix's leading dot, so
            // a host equal to the bare suffix is rejected; a null host returns false.
            host = host.toLowerCase();
            if (host.endsWith(".qq.com")) {
                isQq = true;
            }
        }
        return isQq;
    }

}
