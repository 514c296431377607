/*
 * Sends a caller-built schedule request and, when ret is 0, hands the whole decoded
 * GetMovieScheduleResponse to MovieScheduleCallback listeners through notifyOnMain. Otherwise
 * listeners get onScheduleError. A rejected reply gives type -103 with the server's ret and msg. A
 * transport failure gives the base class's errorType and errorCode with no message.
 */
package com.tencent.mostlife.api;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.service.callback.MovieScheduleCallback;
import com.tencent.mostlife.network.ObservableRequest;
import com.tencent.mostlife.network.Request;
import com.tencent.mostlife.commonbase.util.event.ListenerList;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetMovieScheduleRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetMovieScheduleResponse;

/**
 * 影院排期信息数据接口。
 */
public class MovieScheduleTask extends ObservableRequest<MovieScheduleCallback>{
    public int fetch(GetMovieScheduleRequest request) {
        return send(request);
    }

    @Override
    protected void onSuccess(final int requestId, Request request, final JceStruct data) {
        final GetMovieScheduleResponse response = (GetMovieScheduleResponse) data;
        if(response.ret == 0) {
            notifyOnMain(new ListenerList.Listener<MovieScheduleCallback>() {
                @Override
                public void invoke(MovieScheduleCallback callback) {
                    // The full response object is passed on, so listeners pick out the fields they
                    // need.
                    callback.onSchedule(response);
                }
            });
        }else{
            notifyOnMain(new ListenerList.Listener<MovieScheduleCallback>() {
                @Override
                public void invoke(MovieScheduleCallback callback) {
                    callback.onScheduleError(-103, response.ret, response.msg);
                }
            });
        }
    }

    @Override
    protected void onFailure(final int requestId, final int errorType, final int errorCode, Request request, JceStruct data) {
        notifyOnMain(new ListenerList.Listener<MovieScheduleCallback>() {
            @Override
            public void invoke(MovieScheduleCallback callback) {
                // No reply body is read here, so the message is always null.
                callback.onScheduleError(errorType, errorCode, null);
            }
        });
    }
}
