package com.tencent.mostlife.api;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.service.callback.ValueCallback2;
import com.tencent.mostlife.network.ObservableRequest;
import com.tencent.mostlife.network.Request;
import com.tencent.mostlife.commonbase.util.event.ListenerList;
import com.tencent.mostlife.commonbase.protocol.mostlife.PayRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.PayResponse;

/**
 * 支付请求项。
 */
public class PayTask extends ObservableRequest<ValueCallback2>{

    /**
     * The PayRequest constructor takes paySource and appVersion before cellPhoneNo, which differs
     * from this method's order.
     */
    public int pay(String payToken, String cellPhoneNo, int paySource, String appVersion) {
        return send(new PayRequest(payToken, paySource, appVersion, cellPhoneNo));
    }

    @Override
    protected void onSuccess(int requestId, Request request, final JceStruct data) {
        // If data is of any other type, no listener is called at all.
        if (data instanceof PayResponse) {
            // Success needs both ret 0 and a non-empty tokenUrl. With ret 0 and an empty url,
            // listeners receive onError(-1, 0).
            if(((PayResponse) data).ret == 0 && !TextUtils.isEmpty(((PayResponse) data).tokenUrl)){
                addOnMain(new ListenerList.Listener<ValueCallback2>() {
                    @Override
                    public void invoke(ValueCallback2 callback) {
                        callback.onValue(((PayResponse) data).token, ((PayResponse) data).tokenUrl);
                    }
                });
            }else{
                addOnMain(new ListenerList.Listener<ValueCallback2>(){
                    @Override
                    public void invoke(ValueCallback2 callback) {
                        callback.onError(-1, ((PayResponse) data).ret);
                    }
                });
            }

        }
    }

    @Override
    protected void onFailure(int requestId, final int errorType, final int errorCode, Request request, JceStruct data) {
        addOnMain(new ListenerList.Listener<ValueCallback2>(){
            @Override
            public void invoke(ValueCallback2 callback) {
                // -2 marks a request-layer failure. Only errorType is passed, and errorCode is
                // dropped.
                callback.onError(-2, errorType);
            }
        });
    }
}
