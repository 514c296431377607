package com.tencent.mostlife.commonbase.observer.listener;

/**
 * Marker for the callback interfaces a request notifies.
 */
public interface Event {
}
