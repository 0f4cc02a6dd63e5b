// Stand-in for the maker's common_utils library: creates its instance once, on first use.
package com.cv.media.lib.common_utils.utils;

public abstract class Singleton<T> {
    private volatile T instance;

    protected abstract T create();

    public final T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }
}
