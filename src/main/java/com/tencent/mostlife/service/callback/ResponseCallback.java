package com.tencent.mostlife.service.callback;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.commonbase.observer.listener.Event;

/**
 * Passes the raw f response with its cmd, so the implementer does any cast.
 */
public interface ResponseCallback extends Event {
    void onResponse(int cmd, JceStruct response);

    void onError(int reason, int errorCode, String msg);
}
