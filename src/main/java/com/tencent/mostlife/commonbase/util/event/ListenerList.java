/*
 * Keeps a duplicate-free set of listeners that callers visit by passing a callback to
 * notifyListeners.
 */
package com.tencent.mostlife.commonbase.util.event;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners of type T; notifyListeners hands each of them to a Listener.
 */
public class ListenerList<T> {

    public interface Listener<T> {
        void invoke(T listener);
    }

    private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<T>();

    public void add(T listener) {
        // Adding the same listener twice has no effect.
        listeners.addIfAbsent(listener);
    }

    public void remove(T listener) {
        listeners.remove(listener);
    }

    public void notifyListeners(Listener<T> listener) {
        // The loop walks a snapshot, so a listener can add or remove itself during notification
        // without an exception.
        for (T item : listeners) {
            listener.invoke(item);
        }
    }
}
