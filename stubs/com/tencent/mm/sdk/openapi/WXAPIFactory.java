// Stand-in for the WeChat SDK: a sign-in stand-in. It reports WeChat as installed; an auth request is
// agreed to at once and answered, as WeChat would, by starting the app's wxapi.WXEntryActivity with
// the answer, whose code carries a made-up identity (system property "wx.openid", else one derived
// from the device). A picture share is likewise taken as sent and answered through WXEntryActivity
// with success. No WeChat account is involved.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public void unregisterApp() {
			}

			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			@Override
			public int getWXAppSupportAPI() {
				return 0x21020001;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (req instanceof SendMessageToWX.Req) {
					Intent intent = new Intent();
					intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("_wxapi_command_type", 2);
					intent.putExtra("_wxapi_transaction", req.transaction);
					intent.putExtra("_wxapi_errcode", 0);
					context.startActivity(intent);
					return true;
				}
				if (!(req instanceof SendAuth.Req)) {
					return false;
				}
				String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				Intent intent = new Intent();
				intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("_wxapi_transaction", req.transaction);
				intent.putExtra("_wxapi_errcode", 0);
				intent.putExtra("_wxapi_code", System.getProperty("wx.openid", "wx_" + device) + "." + UUID.randomUUID().toString().replace("-", ""));
				intent.putExtra("_wxapi_state", ((SendAuth.Req) req).state);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("_wxapi_transaction")) {
					return false;
				}
				if (intent.getIntExtra("_wxapi_command_type", 1) == 2) {
					SendMessageToWX.Resp shareResp = new SendMessageToWX.Resp();
					shareResp.transaction = intent.getStringExtra("_wxapi_transaction");
					shareResp.errCode = intent.getIntExtra("_wxapi_errcode", 0);
					handler.onResp(shareResp);
					return true;
				}
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.transaction = intent.getStringExtra("_wxapi_transaction");
				resp.errCode = intent.getIntExtra("_wxapi_errcode", 0);
				resp.code = intent.getStringExtra("_wxapi_code");
				resp.state = intent.getStringExtra("_wxapi_state");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
