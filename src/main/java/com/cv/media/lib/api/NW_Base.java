/*
 * Base for pooled OkHttp event recorders. INVALID (-1) marks unset timestamps, cts reads monotonic
 * milliseconds, and recycle resets the subclass before returning it to ObjectPool.
 */
package com.cv.media.lib.api;

import android.os.SystemClock;

import com.cv.media.lib.common_utils.pool.ObjectPool;
import com.cv.media.lib.common_utils.pool.ObjectPoolItem;

import okhttp3.EventListener;

abstract class NW_Base extends EventListener implements ObjectPoolItem {
    protected static long INVALID = -1;

    protected final long cts(){
        return SystemClock.elapsedRealtime();
    }

    abstract void reset();

    public void recycle() {
        reset();
        ObjectPool.recycle(this);
    }
}
