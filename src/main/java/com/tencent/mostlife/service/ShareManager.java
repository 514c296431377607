package com.tencent.mostlife.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * Shares a saved picture to a WeChat chat or to QQ. WeChat answers through wxapi.WXEntryActivity,
 * which posts event 1026 for the "share_img" transaction; QQ answers the listener (an activity
 * result 10103 goes through Tencent.onActivityResultData).
 */
public class ShareManager {
	private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	public static void shareImageToWechat(Context context, String imagePath) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);
		api.registerApp(WX_APP_ID);
		WXImageObject image = new WXImageObject();
		image.imagePath = imagePath;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "share_img" + System.currentTimeMillis();
		req.message = new WXMediaMessage(image);
		api.sendReq(req);
	}

	public static void shareImageToQQ(Activity activity, String imagePath, IUiListener listener) {
		Bundle params = new Bundle();
		// QQ's keys: share type 5 is a local picture.
		params.putInt("req_type", 5);
		params.putString("imageLocalUrl", imagePath);
		Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext()).shareToQQ(activity, params, listener);
	}
}
