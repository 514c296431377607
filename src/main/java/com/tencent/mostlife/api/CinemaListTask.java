/*
 * Sends a cinema list request built from paging and filter arguments, then passes the decoded
 * reply to every registered CinemaListCallback through notifyOnMain. fetch hands the request to
 * send and returns its int result. The base class later calls onSuccess with the decoded body, or
 * onFailure with an error type and code. A ret of 0 yields a page of cinemas and regions; any
 * other ret yields onError with the fixed type -103.
 */
package com.tencent.mostlife.api;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.service.callback.CinemaListCallback;
import com.tencent.mostlife.network.ObservableRequest;
import com.tencent.mostlife.network.Request;
import com.tencent.mostlife.commonbase.util.event.ListenerList;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetCinemaListRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetCinemaListResponse;

/**
 * 影院列表请求项。
 */
public class CinemaListTask extends ObservableRequest<CinemaListCallback>{
    public int fetch(boolean append, long compareVersion, String city, long regionId, String fromNumber){
        // append is encoded as 1 or 0. The arguments are reordered to match the constructor:
        // version, flag, city, fromNumber, regionId.
        return send(new GetCinemaListRequest(compareVersion, append ? 1 : 0, city, fromNumber, regionId));
    }

    @Override
    protected void onSuccess(final int requestId, Request request, JceStruct data) {
        final GetCinemaListResponse response = (GetCinemaListResponse) data;
        if(response.ret == 0){
            notifyOnMain(new ListenerList.Listener<CinemaListCallback>() {
                @Override
                public void invoke(CinemaListCallback callback) {
                    // hasNext becomes true only when it equals 1, so 0 or 2 both read as false;
                    // cursor and totalSize pass through unchanged.
                    callback.onCinemaList(response.hasNext == 1, response.cursor, response.items, response.regionList, response.totalSize);
                }
            });
        }else{
            notifyOnMain(new ListenerList.Listener<CinemaListCallback>() {
                @Override
                public void invoke(CinemaListCallback callback) {
                    callback.onError(-103, response.ret, response.msg);
                }
            });
        }

    }

    @Override
    protected void onFailure(final int requestId, final int errorType, final int errorCode, Request request, JceStruct data) {
        notifyOnMain(new ListenerList.Listener<CinemaListCallback>() {
            @Override
            public void invoke(CinemaListCallback cinemaListCallback) {
                // Transport failures carry no server message, so null is passed.
                cinemaListCallback.onError(errorType, errorCode, null);
            }
        });
    }
}
