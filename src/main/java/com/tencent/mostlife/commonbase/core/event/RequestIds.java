/*
 * Hands out ids from one atomic counter shared by all threads; the first call returns 1.
 */
package com.tencent.mostlife.commonbase.core.event;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide increasing request ids.
 */
public class RequestIds {
    private static final AtomicInteger lastId = new AtomicInteger();

    public static int next() {
        return lastId.incrementAndGet();
    }
}
