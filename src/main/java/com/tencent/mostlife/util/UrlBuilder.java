package com.tencent.mostlife.util;

import android.net.Uri;

public class UrlBuilder {

    /**
     * The feedback page's URL, carrying the app's feedback id and key and the user's avatar,
     * nickname and id as query parameters (encoded by Uri.Builder).
     */
    public static String buildFeedbackUrl(String appId, String appKey, String avatarUrl, String nickName, String userId) {
        return new Uri.Builder()
                .scheme("https")
                .authority("feedback.example")
                .path("/feedback")
                .appendQueryParameter("appid", appId)
                .appendQueryParameter("key", appKey)
                .appendQueryParameter("avatar", avatarUrl)
                .appendQueryParameter("nickname", nickName)
                .appendQueryParameter("uid", userId)
                .build()
                .toString();
    }
}
