/*
 * One method delivers two ints, uin and first, to listeners.
 */
package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;

public interface StatusCallback extends Event {
    void onStatus(int uin, int first);
}
