package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;

/**
 * onResult carries ret, actionType, pageID and msg. onSuccess has only the request id.
 */
public interface ActionCallback extends Event {

    void onResult(int ret, int actionType, int pageID, String msg);

    void onSuccess(int requestId);

}
