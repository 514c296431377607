package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;
import com.tencent.mostlife.commonbase.protocol.mostlife.CinemaListItem;
import com.tencent.mostlife.commonbase.protocol.mostlife.RegionItem;

import java.util.ArrayList;

/**
 * Each delivery carries cinema and region lists with finished, attach and elemTotalNumber.
 * Failures arrive through onError instead.
 */
public interface CinemaListCallback extends Event {

    void onCinemaList(boolean finished, String attach, ArrayList<CinemaListItem> cinemaItems,
            ArrayList<RegionItem> regionsItems, int elemTotalNumber);

    void onError(int reason, int errorCode, String msg);

}
