package com.tencent.mostlife.commonbase.event.listener;

/**
 * Receives the events registered with EventCenter, always on the main thread.
 */
public interface MessageListener {
    void onMessage(int what, Object data);
}
