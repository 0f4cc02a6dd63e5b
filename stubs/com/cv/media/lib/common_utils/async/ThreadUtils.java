// Stand-in for the maker's common_utils library: runs work on background threads.
package com.cv.media.lib.common_utils.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ThreadUtils");
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
