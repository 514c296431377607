package com.tencent.mostlife.service.callback;

import com.qq.taf.a.f;
import com.tencent.mostlife.commonbase.observer.listener.Event;

/**
 * Passes the raw f response with its cmd, so the implementer does any cast.
 */
public interface ResponseCallback extends Event {
    void onResponse(int cmd, f response);

    void onError(int reason, int errorCode, String msg);
}
