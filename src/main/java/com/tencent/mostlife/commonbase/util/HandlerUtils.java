/*
 * Supplies Handlers for posting work. There is one lazily created Handler on the main looper, and
 * a registry of background Handlers keyed by thread name. Each background Handler is backed by its
 * own HandlerThread, started on the first request for that name; later requests with the same name
 * reuse it from handlerMap.
 */
package com.tencent.mostlife.commonbase.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class HandlerUtils {
    public static final AtomicInteger threadCount = new AtomicInteger();
    public static Map<String, Handler> handlerMap = Collections.synchronizedMap(new HashMap<String, Handler>());
    private static Handler cachedHandler = null;
    public static Handler mainHandler   = null;
    public static Object lock = new Object();

    /**
     * Double-checked locking on lock, so that concurrent first calls create only one main-looper
     * Handler.
     */
    public static Handler getMainHandler() {
        if (null == mainHandler) {
            synchronized (lock) {
                if (null == mainHandler) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * The method is synchronized on the class, so two callers cannot start two threads for the
     * same name. A null or empty name maps to "default-thread". getLooper() waits until the new
     * thread's looper is ready; if it comes back null, the thread is quit and nothing is stored,
     * so a later call tries again. A StackOverflowError also gives null, so callers must handle a
     * null result.
     */
    public static synchronized Handler getNamedHandler(String name) {
        if (TextUtils.isEmpty(name))
            name = "default-thread";
        Handler handler = null;
        if (handlerMap.containsKey(name))
            handler = handlerMap.get(name);
        else {
            try {
                HandlerThread handlerThread = new HandlerThread(name);
                handlerThread.start();
                Looper looper = handlerThread.getLooper();
                if (looper != null) {
                    handler = new Handler(looper);
                    handlerMap.put(name, handler);
                } else {
                    handlerThread.quit();
                }
            } catch (StackOverflowError e) {

            }
        }
        return handler;
    }


}
