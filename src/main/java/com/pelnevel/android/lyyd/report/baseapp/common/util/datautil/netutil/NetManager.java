/*
 * Runs network tasks on a fixed pool of four threads, created on first submit or init and
 * discarded by stop.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求的后台线程池
 */
public class NetManager {
    private static ExecutorService executor;

    public static synchronized void init(Application app) {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(4);
        }
    }

    /**
     * 取消还未执行的请求，下一次请求时重新创建线程池
     */
    public static synchronized void stop() {
        if (executor != null) {
            // shutdownNow also interrupts tasks that are already running, not only queued ones.
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * Synchronized with stop, so a task is never handed to a pool that stop has just shut down.
     */
    static synchronized void submit(Runnable task) {
        if (executor == null) {
            init(null);
        }
        executor.execute(task);
    }
}
