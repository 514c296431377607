// Stand-in for the QQ connect SDK's entry class: a sign-in stand-in. login() completes on the main
// thread with a made-up identity (openid from the system property "qq.openid", else one derived
// from the device), as the real SDK would after the user agreed; no QQ account is involved.
// shareToQQ() likewise reports a picture share as sent, or an error when the picture file is missing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import org.json.JSONObject;

import java.io.File;
import java.util.UUID;

public class Tencent {
	private final String appId;
	private final Context context;

	private Tencent(String appId, Context context) {
		this.appId = appId;
		this.context = context;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		final JSONObject result = new JSONObject();
		try {
			String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			result.put("openid", System.getProperty("qq.openid", "qq_" + device));
			result.put("access_token", UUID.randomUUID().toString().replace("-", ""));
			result.put("pf", "openmobile_android");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(result);
			}
		});
		return 0;
	}

	/**
	 * Shares the picture at the "imageLocalUrl" key. The result reaches the listener on the main
	 * thread.
	 */
	public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
		final String path = params.getString("imageLocalUrl");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (path != null && new File(path).exists()) {
					listener.onComplete(new JSONObject());
				} else {
					listener.onError(new UiError(-1, "image not found", path));
				}
			}
		});
	}

	/** Results come straight from login() and shareToQQ(), so no activity result is pending. */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}
}
