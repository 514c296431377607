/*
 * Delivers a value with its inputItemName, or a failure as reason and errorCode.
 */
package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;

public interface ValueCallback2 extends Event {

    void onValue(String inputItemName, String value);

    void onError(int reason, int errorCode);
}
