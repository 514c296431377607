/*
 * A ThreadFactory that gives each thread it creates a numbered label and a fixed priority.
 */
package com.tencent.mostlife.commonbase.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names threads "name-1", "name-2", ... and gives them the priority passed in.
 */
public class NamedThreadFactory implements ThreadFactory {
    /**
     * The atomic counter keeps the numbers distinct when newThread is called from several threads
     * at once; it starts at 0, so the first thread gets 1.
     */
    private final AtomicInteger count = new AtomicInteger();
    private final String name;
    private final int priority;

    public NamedThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
        thread.setPriority(priority);
        return thread;
    }
}
