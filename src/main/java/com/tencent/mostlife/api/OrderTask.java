/*
 * Queries an order's status and passes the order details to ResponseCallback listeners through
 * notifyOnMain. queryOrder wraps the order id in an OrderQueryInfo, serializes it into the msgData
 * bytes of the generic OrderRequest envelope, and sends it. onSuccess reverses this, deserializing
 * msgData only when the category is 5. Server rejections and transport failures both end in
 * onError.
 */
package com.tencent.mostlife.api;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.service.callback.ResponseCallback;
import com.tencent.mostlife.network.ObservableRequest;
import com.tencent.mostlife.network.Request;
import com.tencent.mostlife.network.SerializeUtil;
import com.tencent.mostlife.commonbase.util.event.ListenerList;
import com.tencent.mostlife.commonbase.protocol.mostlife.MovieOrderInfo;
import com.tencent.mostlife.commonbase.protocol.mostlife.OrderQueryInfo;
import com.tencent.mostlife.commonbase.protocol.mostlife.OrderRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.OrderResponse;

/**
 *  定单状态查询请求项。
 */
public class OrderTask extends ObservableRequest<ResponseCallback> {

    public int queryOrder(String uid, String orderId) {
        OrderRequest req = new OrderRequest();
        // Every query sent by this method uses msgType 3.
        req.msgType = 3;
        req.uid = uid;
        OrderQueryInfo orderQueryInfo = new OrderQueryInfo();
        orderQueryInfo.orderId = orderId;
        // The inner struct travels as serialized bytes in msgData rather than as a typed field.
        req.msgData = SerializeUtil.serialize(orderQueryInfo);

        return send(req);
    }

    @Override
    protected void onSuccess(final int requestId, Request request, JceStruct data) {
        final OrderResponse response = (OrderResponse) data;
        if(response.ret == 0) {
            JceStruct tmpInfo = null;
            // Only category 5 is decoded, as MovieOrderInfo. Any other category leaves orderInfo
            // null, so listeners get onResponse(category, null).
            if (response.category == 5) {
                tmpInfo = SerializeUtil.deserialize(response.msgData, MovieOrderInfo.class);
            }
            // A final copy is needed because the anonymous listener below captures it.
            final JceStruct orderInfo = tmpInfo;

            notifyOnMain(new ListenerList.Listener<ResponseCallback>() {
                @Override
                public void invoke(ResponseCallback callback) {
                    callback.onResponse(response.category, orderInfo);
                }
            });
        }else{
            notifyOnMain(new ListenerList.Listener<ResponseCallback>() {
                @Override
                public void invoke(ResponseCallback callback) {
                    callback.onError(-103, response.ret, response.msg);
                }
            });
        }
    }

    @Override
    protected void onFailure(final int requestId, final int errorType, final int errorCode, Request request, JceStruct data) {
        notifyOnMain(new ListenerList.Listener<ResponseCallback>() {
            @Override
            public void invoke(ResponseCallback callback) {
                callback.onError(errorType, errorCode, null);
            }
        });
    }

}
