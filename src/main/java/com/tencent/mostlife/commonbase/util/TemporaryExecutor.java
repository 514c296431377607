/*
 * Lazily creates one process-wide executor with four pool threads from a NamedThreadFactory
 * labelled "temporary", and falls back to a cached pool if setup throws, in the same way as
 * IoExecutor. executeDelayed waits on a separate "temporary_delayed" Handler thread and then
 * submits the work to the pool, so the handler thread only keeps time and the task runs on the
 * pool.
 */
package com.tencent.mostlife.commonbase.util;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TemporaryExecutor {
    public ExecutorService executor;

    public Handler timeoutMonitor = null;

    public TemporaryExecutor() {
        try {
            executor = Executors.newFixedThreadPool(4, new NamedThreadFactory("temporary", 5));
            timeoutMonitor = HandlerUtils.getNamedHandler("temporary-thread-time-out-monitor");
        } catch(Throwable e) {
            executor = Executors.newCachedThreadPool(new NamedThreadFactory("temporary", 5));
        }
    }

    public static synchronized TemporaryExecutor getInstance() {
        if (null == instance) {
            instance = new TemporaryExecutor();
        }
        return instance;
    }

    public static TemporaryExecutor instance = null;

    /**
     * Rejection is swallowed. The Future returned by submit() is discarded, so an exception thrown
     * by the task is never seen.
     */
    public void execute(Runnable runnable) {
        try {
            executor.submit(runnable);
        } catch(Throwable e) {
        }
    }

    /**
     * delay is in milliseconds on the Handler's uptime clock, so time spent in deep sleep does not
     * count. If submitting fails after the wait, the failure is only printed.
     */
    public void executeDelayed(final Runnable runnable, long delay) {
        Handler handler = HandlerUtils.getNamedHandler("temporary_delayed");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    executor.submit(runnable);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, delay);
    }

}
