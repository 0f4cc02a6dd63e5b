// Stand-in for the maker's common_utils library: reuses recycled instances, one pool a class.
package com.cv.media.lib.common_utils.pool;

import java.lang.reflect.Constructor;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class ObjectPool {
    private static final Map<Class<?>, ArrayDeque<ObjectPoolItem>> pools = new HashMap<>();

    public static synchronized <T extends ObjectPoolItem> T obtain(Class<T> cls) {
        ArrayDeque<ObjectPoolItem> pool = pools.get(cls);
        if (pool != null && !pool.isEmpty()) {
            return cls.cast(pool.pop());
        }
        try {
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static synchronized void recycle(ObjectPoolItem item) {
        pools.computeIfAbsent(item.getClass(), cls -> new ArrayDeque<>()).push(item);
    }
}
