package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;
import com.tencent.mostlife.commonbase.protocol.mostlife.SeatRowInfo;

import java.util.ArrayList;

/**
 * Success gives the play time together with the per-row SeatRowInfo entries.
 */
public interface SeatMapCallback extends Event {
    void onSeatMap(String playTime, ArrayList<SeatRowInfo> seats);

    void onError(int reason, int errorCode, String msg);
}
