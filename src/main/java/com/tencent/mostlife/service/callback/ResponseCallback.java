package com.tencent.mostlife.service.callback;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.commonbase.observer.listener.Event;

/**
 * Passes the raw response with its category, so the implementer does any cast.
 */
public interface ResponseCallback extends Event {
    void onResponse(int category, JceStruct response);

    void onError(int reason, int errorCode, String msg);
}
