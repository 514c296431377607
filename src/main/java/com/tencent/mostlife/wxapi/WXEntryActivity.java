/*
 * Receives callbacks from the IWXAPI SDK. It registers the app, hands each incoming intent to the
 * SDK, and the SDK calls back into onResp. Responses are routed by transaction prefix to
 * EventCenter. The activity finishes after each response, or when handling an intent throws.
 */
package com.tencent.mostlife.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mostlife.commonbase.event.EventCenter;
import com.tencent.mostlife.model.IntRange;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	public static String TAG = "WXEntryActivity";
	public IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		try {
			api.handleIntent(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Updating the stored intent keeps getIntent current when an existing instance is reused.
		setIntent(intent);
		try {
			api.handleIntent(intent, this);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// For image shares, event 1026 is posted with low set to 1 and high set to 1 for errCode
		// 0, -1 for errCode -2 and -2 for any other code. For login, the raw response is posted as
		// event 1010. Other transactions post nothing.
		if (!TextUtils.isEmpty(resp.transaction)) {
			if (resp.transaction.startsWith("share_img")) {
				IntRange result = new IntRange();
				result.low = 1;
				if (resp.errCode == 0) {
					result.high = 1;
				} else if (resp.errCode == -2) {
					result.high = -1;
				} else {
					result.high = -2;
				}
				EventCenter.getInstance().post(1026, result);
			} else if (resp.transaction.startsWith("login")) {
				EventCenter.getInstance().post(1010, resp);
			}
		}
		// Runs for every response, even one with an empty transaction, so the activity never stays
		// open after a reply.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// api is still null if onCreate stopped before assigning it.
		if (api != null) {
			api.unregisterApp();
		}
	}
}
