// Stands in for the Midas billing SDK (com.tencent.midas.api.APMidasPayAPI). No payment can be made here: launchPay
// answers "not paid" (code 2, as when the user cancels) unless a test has called setPayAllowedForTest(true); then it
// confirms the order with a GET of the request's goodsTokenUrl (the backend's address) and answers paid (0) when
// that returns HTTP 200, else an error (-1). Answers arrive on the main thread.
package com.tencent.midas.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.midas.api.request.APMidasGoodsRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class APMidasPayAPI {
	private static volatile boolean payAllowed;

	public static void setPayAllowedForTest(boolean allowed) {
		payAllowed = allowed;
	}

	public static void launchPay(Activity activity, final APMidasGoodsRequest request, final IAPMidasPayCallBack callBack) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		if (!payAllowed) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					callBack.MidasPayCallBack(new APMidasResponse(2, "not paid"));
				}
			});
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final APMidasResponse response = confirm(request.goodsTokenUrl);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callBack.MidasPayCallBack(response);
					}
				});
			}
		}).start();
	}

	private static APMidasResponse confirm(String goodsTokenUrl) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(goodsTokenUrl).openConnection();
			try {
				int status = connection.getResponseCode();
				if (status == HttpURLConnection.HTTP_OK) {
					return new APMidasResponse(0, "paid");
				}
				return new APMidasResponse(-1, "HTTP " + status);
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return new APMidasResponse(-1, e.toString());
		}
	}
}
