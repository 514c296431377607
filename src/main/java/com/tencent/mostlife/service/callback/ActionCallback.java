package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;

/**
 * onResult carries the request id, errorType, errorCode and msg. onSuccess has only the request id.
 */
public interface ActionCallback extends Event {

    void onResult(int requestId, int errorType, int errorCode, String msg);

    void onSuccess(int requestId);

}
