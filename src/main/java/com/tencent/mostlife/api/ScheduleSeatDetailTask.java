/*
 * Sends a caller-built seat-detail request for a showing. When ret is 0 it delivers the play time
 * and per-row seat list to SeatMapCallback listeners through notifyOnMain. A nonzero ret becomes
 * onError with type -103 plus ret and msg. A transport failure becomes onError with the base
 * class's errorType and errorCode and no message.
 */
package com.tencent.mostlife.api;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.service.callback.SeatMapCallback;
import com.tencent.mostlife.network.ObservableRequest;
import com.tencent.mostlife.network.Request;
import com.tencent.mostlife.commonbase.util.event.ListenerList;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetScheduleSeatDetailRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetScheduleSeatDetailResponse;

/**
 * 影院某档电影的座位表信息数据接口。
 */
public class ScheduleSeatDetailTask extends ObservableRequest<SeatMapCallback>{
    public int fetch(GetScheduleSeatDetailRequest request) {
        return send(request);
    }

    @Override
    protected void onSuccess(final int requestId, Request request, final JceStruct data) {
        final GetScheduleSeatDetailResponse response = (GetScheduleSeatDetailResponse) data;
        if(response.ret == 0) {
            notifyOnMain(new ListenerList.Listener<SeatMapCallback>() {
                @Override
                public void invoke(SeatMapCallback callback) {
                    // Only playTime and seatRowInfoList are forwarded; other reply fields stay
                    // unused.
                    callback.onSeatMap(response.playTime, response.seatRowInfoList);
                }
            });
        }else{
            notifyOnMain(new ListenerList.Listener<SeatMapCallback>() {
                @Override
                public void invoke(SeatMapCallback callback) {
                    callback.onError(-103, response.ret, response.msg);
                }
            });
        }
    }

    @Override
    protected void onFailure(final int requestId, final int errorType, final int errorCode, Request request, JceStruct data) {
        notifyOnMain(new ListenerList.Listener<SeatMapCallback>() {
            @Override
            public void invoke(SeatMapCallback callback) {
                // The failure body is ignored, so the message is null.
                callback.onError(errorType, errorCode, null);
            }
        });
    }
}
