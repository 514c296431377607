package com.tencent.mostlife.commonbase.util;

/**
 * Builds its value on the first get() through create(), with locking only until the value is set;
 * a null result is not kept, so create() runs again on the next call.
 */
public abstract class LazyValue<T> {

    private volatile T value;

    protected abstract T create();

    public final T get() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = create();
                }
            }
        }
        return value;
    }
}
