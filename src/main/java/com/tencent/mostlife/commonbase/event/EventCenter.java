/*
 * Maps event numbers to listener lists guarded by one lock. register skips a listener already
 * listed for that number, and unregister removes it. post hands delivery to the main handler, so
 * listeners run later on the main thread, even when the post itself comes from the main thread. At
 * delivery the list is copied under the lock and the listeners are called outside it.
 */
package com.tencent.mostlife.commonbase.event;

import com.tencent.mostlife.commonbase.event.listener.MessageListener;
import com.tencent.mostlife.commonbase.util.HandlerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide event bus. post may be called from any thread; listeners are called on the main
 * thread, in registration order, with the listeners registered when the event is delivered.
 */
public class EventCenter {
    /**
     * Created lazily, under the class lock, in getInstance.
     */
    private static EventCenter instance = null;

    private final Map<Integer, List<MessageListener>> listeners = new HashMap<Integer, List<MessageListener>>();

    public static synchronized EventCenter getInstance() {
        if (null == instance) {
            instance = new EventCenter();
        }
        return instance;
    }

    public void register(int what, MessageListener listener) {
        synchronized (listeners) {
            List<MessageListener> list = listeners.get(what);
            if (list == null) {
                list = new ArrayList<MessageListener>();
                listeners.put(what, list);
            }
            // Registering the same listener twice for one number still calls it only once per
            // event.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void unregister(int what, MessageListener listener) {
        synchronized (listeners) {
            List<MessageListener> list = listeners.get(what);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    public void post(final int what, final Object data) {
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                List<MessageListener> copy;
                synchronized (listeners) {
                    List<MessageListener> list = listeners.get(what);
                    if (list == null) {
                        // An event for a number that never had a listener is dropped.
                        return;
                    }
                    // A copy, because listeners may unregister while being called
                    copy = new ArrayList<MessageListener>(list);
                }
                for (MessageListener listener : copy) {
                    // Listeners are called outside the lock, so a listener that registers,
                    // unregisters or posts does not deadlock here.
                    listener.onMessage(what, data);
                }
            }
        });
    }
}
