package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;

/**
 * The pay token arrives with its URL. Errors give reason and errorCode.
 */
public interface ValueCallback2 extends Event {

    void onValue(String token, String tokenUrl);

    void onError(int reason, int errorCode);
}
