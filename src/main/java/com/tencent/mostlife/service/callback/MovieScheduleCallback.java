package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetMovieScheduleResponse;

/**
 * Success hands over the whole GetMovieScheduleResponse. The error method here is named onError3.
 */
public interface MovieScheduleCallback extends Event {

    void onSchedule(GetMovieScheduleResponse response);

    void onError3(int reason, int errorCode, String msg);
}
