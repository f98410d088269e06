package com.belvovel.drjokes;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * Lets the screens' CursorLoaders deliver: they load on the support library's own thread pool, so
 * this waits until that pool has run every task, then runs what they posted to the main thread.
 */
public final class Loaders {

    private Loaders() {
    }

    public static void finish() {
        ThreadPoolExecutor pool = pool();
        // A delivery on the main thread can start another load, such as a re-query after a notify,
        // so the wait and idle run three times.
        for (int round = 0; round < 3; round++) {
            long deadline = System.currentTimeMillis() + 10_000;
            // The wait is bounded at 10 s. A load that never ends lets the run go on, and the next
            // assertion fails instead of the run hanging.
            while (pool.getCompletedTaskCount() < pool.getTaskCount()
                    && System.currentTimeMillis() < deadline) {
                Thread.yield();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ThreadPoolExecutor pool() {
        try {
            // This reads a private support-library field. If its name changes, the lookup fails as
            // an AssertionError.
            Field field = Class.forName("android.support.v4.content.ModernAsyncTask")
                    .getDeclaredField("THREAD_POOL_EXECUTOR");
            field.setAccessible(true);
            return (ThreadPoolExecutor) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
