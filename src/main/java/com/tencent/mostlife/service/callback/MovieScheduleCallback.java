/*
 * Listeners get onSchedule for a schedule reply, or onScheduleError with reason, error code and
 * message otherwise.
 */
package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetMovieScheduleResponse;

/**
 * Success hands over the whole GetMovieScheduleResponse.
 */
public interface MovieScheduleCallback extends Event {

    void onSchedule(GetMovieScheduleResponse response);

    void onScheduleError(int reason, int errorCode, String msg);
}
