/*
 * Requests a restaurant list keyed by fromNumber and delivers either a page of results or an error
 * to RestaurantListCallback listeners through notifyOnMain. onSuccess splits on the reply's ret.
 * onFailure forwards the transport error type and code with no message.
 */
package com.tencent.mostlife.api;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.service.callback.RestaurantListCallback;
import com.tencent.mostlife.network.ObservableRequest;
import com.tencent.mostlife.network.Request;
import com.tencent.mostlife.commonbase.util.event.ListenerList;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetRestaurantListRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetRestaurantListResponse;

/**
 * 餐厅列表请求项。
 */
public class RestaurantListTask extends ObservableRequest<RestaurantListCallback>{
    public int fetch(String fromNumber) {
        // fetch takes no cursor or paging argument; the request is built from fromNumber alone.
        return send(new GetRestaurantListRequest(fromNumber));
    }

    @Override
    protected void onSuccess(final int requestId, Request request, JceStruct data) {
        final GetRestaurantListResponse response = (GetRestaurantListResponse) data;
        // A nonzero ret is reported as onError(-103, ret, msg) through notifyOnMain, the same path as
        // success.
        if(response.ret == 0){
            notifyOnMain(new ListenerList.Listener<RestaurantListCallback>(){
                @Override
                public void invoke(RestaurantListCallback callback) {
                    // hasNext becomes true only when it equals 1, so a value of 0 or 2 both mean
                    // no further page. cursor and totalSize pass through untouched.
                    callback.onRestaurantList(response.hasNext==1, response.cursor, response.items, response.totalSize);
                }
            });
        }else{
            notifyOnMain(new ListenerList.Listener<RestaurantListCallback>() {
                @Override
                public void invoke(RestaurantListCallback callback) {
                    callback.onError(-103, response.ret, response.msg);
                }
            });
        }
    }

    @Override
    protected void onFailure(final int requestId, final int errorType, final int errorCode, Request request, JceStruct data) {
        notifyOnMain(new ListenerList.Listener<RestaurantListCallback>() {
            @Override
            public void invoke(RestaurantListCallback callback) {
                // No body is read on failure, so the message is null.
                callback.onError(errorType, errorCode, null);
            }
        });
    }


}
