package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;
import com.tencent.mostlife.commonbase.protocol.mostlife.SeatRowInfo;

import java.util.ArrayList;

/**
 * Success gives the seat map string together with the per-row SeatRowInfo entries.
 */
public interface SeatMapCallback extends Event {
    void onSeatMap(String seatMap, ArrayList<SeatRowInfo> seats);

    void onError(int reason, int errorCode, String msg);
}
