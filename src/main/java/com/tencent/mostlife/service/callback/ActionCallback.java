package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;

/**
 * onResult carries ret, actionType, pageID and msg. onError has only reason.
 */
public interface ActionCallback extends Event {

    void onResult(int ret, int actionType, int pageID, String msg);

    void onError(int reason);

}
