/*
 * Asks the server for an order's payment state and reduces every outcome to a pair of ints sent to
 * StatusCallback listeners through notifyOnMain. The first value tells the cases apart. 0 means
 * ret was 0. -1 means a missing or wrongly typed body. -2 means a nonzero ret, which is the second
 * value. -3 means a transport failure, with errorType as the second value.
 */
package com.tencent.mostlife.api;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.service.callback.StatusCallback;
import com.tencent.mostlife.network.ObservableRequest;
import com.tencent.mostlife.network.Request;
import com.tencent.mostlife.commonbase.util.event.ListenerList;
import com.tencent.mostlife.commonbase.protocol.mostlife.QueryPaymentRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.QueryPaymentResponse;

/**
 * 支付查询请求项。
 */
public class QueryPaymentTask extends ObservableRequest<StatusCallback> {

    public int queryPayment(String mlOrderId, String uid) {
        QueryPaymentRequest req = new QueryPaymentRequest();
        req.mlOrderId = mlOrderId;
        req.uid = uid;
        return send(req);
    }

    @Override
    protected void onSuccess(int requestId, Request request, final JceStruct data) {
        // instanceof alone already rejects null. Either way, listeners get (-1, -1).
        if (data == null || !(data instanceof QueryPaymentResponse)) {
            notifyOnMain(new ListenerList.Listener<StatusCallback>() {
                @Override
                public void invoke(StatusCallback callback) {
                    callback.onStatus(-1, -1);
                }
            });
            // Returning here keeps the casts below from ever seeing a body of another type.
            return;
        }

        if (((QueryPaymentResponse) data).ret == 0) {
            notifyOnMain(new ListenerList.Listener<StatusCallback>() {
                @Override
                public void invoke(StatusCallback callback) {
                    callback.onStatus(0, 0);
                }
            });
        } else {
            notifyOnMain(new ListenerList.Listener<StatusCallback>() {
                @Override
                public void invoke(StatusCallback statusCallback) {
                    statusCallback.onStatus(-2, ((QueryPaymentResponse) data).ret);
                }
            });
        }
    }

    @Override
    protected void onFailure(int requestId, final int errorType, final int errorCode, Request request, JceStruct data) {
        notifyOnMain(new ListenerList.Listener<StatusCallback>() {
            @Override
            public void invoke(StatusCallback statusCallback) {
                // errorCode is dropped; only errorType reaches listeners.
                statusCallback.onStatus(-3, errorType);
            }
        });
    }
}
