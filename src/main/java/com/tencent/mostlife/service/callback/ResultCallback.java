package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;

/**
 * Success reports ret and msg. Failure has only reason and errorCode.
 */
public interface ResultCallback extends Event {
    void onSuccess(int ret, String msg);

    void onFailure(int reason, int errorCode);

}
