/*
 * Lazily creates one process-wide executor with three pool threads from a NamedThreadFactory
 * labelled "io-temporary", plus a named monitor Handler thread. If creating either one throws, the
 * executor becomes an unbounded cached pool instead. execute() hands work to the pool and swallows
 * rejection.
 */
package com.tencent.mostlife.commonbase.util;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IoExecutor {
    public ExecutorService executor;

    public Handler timeoutMonitor = null;

    public IoExecutor() {
        try {
            executor = Executors.newFixedThreadPool(3, new NamedThreadFactory(
                    "io-temporary", 1));
            timeoutMonitor = HandlerUtils
                    .getNamedHandler("io-temporary-thread-time-out-monitor");
        } catch (Throwable e) {
            executor = Executors.newCachedThreadPool(new NamedThreadFactory(
                    "io-temporary", 1));
        }
    }

    /**
     * The method is synchronized, so concurrent first calls build only one instance; the instance
     * field is public and can be read directly.
     */
    public static synchronized IoExecutor getInstance() {
        if (null == instance) {
            instance = new IoExecutor();
        }
        return instance;
    }

    public static IoExecutor instance = null;

    /**
     * submit() wraps the task in a Future that is discarded here, so an exception thrown by the
     * runnable is captured in that Future and never surfaces.
     */
    public void execute(Runnable runnable) {
        try {
            executor.submit(runnable);
        } catch(Throwable e) {
        }
    }
}
