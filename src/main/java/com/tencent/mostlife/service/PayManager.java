/*
 * Drives one payment through three steps and reports each to a PayListener. startPay asks PayTask
 * for a goods token. onValue receives its URL, builds a Midas goods request and launches the Midas
 * pay screen. MidasPayCallBack then either starts a QueryPaymentTask to confirm the payment with
 * the server, whose answer lands in onStatus, or reports a cancel or an error. Every listener call
 * is skipped while no listener is set.
 */
package com.tencent.mostlife.service;

import android.app.Activity;

import com.pay.AndroidPay;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.api.PayTask;
import com.tencent.mostlife.api.QueryPaymentTask;
import com.tencent.mostlife.service.callback.StatusCallback;
import com.tencent.mostlife.service.callback.ValueCallback2;
import com.tencent.mostlife.config.ServerConfig;
import com.tencent.mostlife.config.TerminalInfo;
import com.tencent.mostlife.commonbase.network.NetworkMonitor;

public class PayManager implements IAPMidasPayCallBack, ValueCallback2, StatusCallback
{
    public interface PayListener
    {
        public void onLaunched();
        public void onProgress(int status, int errCode);
        public void onError(int errcode, String errmsg);
        public void onNeedLogin();

        public void onPaySuccess();
        public void onPayFailed(int status, int errCode);

        //支付取消
        public void onCancelled();
    }

    /**
     * Fixed values copied into every APMidasGoodsRequest built in onValue.
     */
    String zoneId = "1";
    String sessionId = "hy_gameid";
    String sessionType = "st_dummy";
    String pf = "YOUR_PF";
    String openKey = "openkey";
    String pfKey = "pfKey";
    String offerId = "YOUR_OFFER_ID";
    private PayListener listener;
    /**
     * 1 is the WeChat channel: it turns on the network check in startPay and sets
     * mpInfo.payChannel in onValue.
     */
    private int payChannel = 1;
    private String openId;
    private String accessToken;
    private String serverUrl;
    private Activity activity;

    private PayTask payTokenManager = new PayTask();
    private QueryPaymentTask tokenFetcher;
    public PayManager(Activity activity, String openId, String accessToken, String serverUrl)
    {
        payTokenManager.add(this);

        tokenFetcher = new QueryPaymentTask();
        tokenFetcher.add(this);

        this.activity = activity;
        this.openId = openId;
        this.accessToken = accessToken;
        this.serverUrl = serverUrl;
    }

    public void setListener(PayListener listener)
    {
        this.listener = listener;
    }

    public void startPay()
    {
        if (payChannel == 1) {
            // With no network the listener gets onProgress(-10000, 0) and no token is requested.
            if (!NetworkMonitor.isAvailable()) {
                if (listener != null) {
                    listener.onProgress(-10000, 0);
                }
                return;
            }
        }

        payTokenManager.pay(openId, accessToken, payChannel, serverUrl);
    }

    @Override //拉取token成功
    public void onValue(String key, String goodsTokenUrl)
    {
        // Midas is initialised with logging on at each token callback, right before launch. The
        // test environment is picked when ServerConfig's feature flag is set.
        AndroidPay.Initialize(activity);
        AndroidPay.setLogEnable(true);

        if (ServerConfig.isFeatureEnabled(MyApplication.getInstance())) {
            AndroidPay.setEnv("test");
        }

        APMidasGoodsRequest gparam = new APMidasGoodsRequest();
        gparam.zoneId = zoneId;
        gparam.offerId = offerId;
        gparam.sessionId = sessionId;
        // This openId comes from TerminalInfo, not from the constructor's openId, which only goes
        // to the token and query tasks.
        gparam.openId = TerminalInfo.getAccountId();
        gparam.openKey = openKey;
        gparam.sessionType = sessionType;

        gparam.isCanChange = false;
        gparam.pf = pf;
        gparam.pfKey = pfKey;
        gparam.tokenType = 1;

        gparam.goodsTokenUrl = goodsTokenUrl;

        if (payChannel == 1) {
            gparam.mpInfo.payChannel = "wechat";
        }
        APMidasPayAPI.launchPay(activity, gparam, this);

        if (listener != null) {
            listener.onLaunched();
        }
    }

    /**
     * These errors are reported as progress, with errType and status passed through unchanged, and
     * not to listener.onError.
     */
    @Override
    public void onError(int errType, int status)
    {
        if (listener != null) {
            listener.onProgress(errType, status);
        }
    }

    @Override
    public void onStatus(int payStatus, int errCode)
    {
        if (listener != null) {
            // payStatus 0 from the payment query means paid. Any other value goes to onPayFailed
            // with its error code.
            if (payStatus == 0) {
                listener.onPaySuccess();
            }
            else {
                listener.onPayFailed(payStatus, errCode);
            }
        }
    }

    @Override
    public void MidasPayNeedLogin()
    {
        if (listener != null) {
            listener.onNeedLogin();
        }
    }

    @Override
    public void MidasPayCallBack(APMidasResponse response)
    {
        // Result 0 only means Midas finished; success is decided by the server query below. Result
        // 2 means the user cancelled, and any other code goes to onError with Midas's message.
        if (response.getResultCode() == 0) {
            // A new QueryPaymentTask is made on each callback with this object registered, so its
            // answer arrives in onStatus.
            QueryPaymentTask tokenFetcher = new QueryPaymentTask();
            tokenFetcher.add(this);
            tokenFetcher.queryPayment(openId, serverUrl);
        }
        else if (listener != null) {
            if (response.getResultCode() == 2) {
                listener.onCancelled();
            }
            else {
                listener.onError(response.getResultCode(), response.getResultMsg());
            }
        }
    }
}
