package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;
import com.tencent.mostlife.commonbase.protocol.mostlife.CinemaListItem;
import com.tencent.mostlife.commonbase.protocol.mostlife.RegionItem;

import java.util.ArrayList;

/**
 * Each delivery carries cinema and region lists with hasNext, cursor and totalSize.
 * Failures arrive through onError instead.
 */
public interface CinemaListCallback extends Event {

    void onCinemaList(boolean hasNext, String cursor, ArrayList<CinemaListItem> cinemaItems,
            ArrayList<RegionItem> regionsItems, int totalSize);

    void onError(int reason, int errorCode, String msg);

}
