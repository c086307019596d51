/*
 * Lazily created singleton around a cached thread pool that runs blocking tasks off the calling
 * thread.
 */
package com.pelvevik.baselib.pay;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 共享线程池：支付等阻塞操作放到这里执行，不占用主线程。
 */
public class ThreadPool {
    /**
     * It is volatile so the double-checked get sees a fully built instance.
     */
    private static volatile ThreadPool sPool;
    private final ExecutorService executor;

    private ThreadPool() {
        // A cached pool starts threads as needed and reuses idle ones, so tasks are not queued
        // behind each other.
        executor = Executors.newCachedThreadPool();
    }

    public static ThreadPool get() {
        if (sPool == null) {
            synchronized (ThreadPool.class) {
                if (sPool == null) {
                    sPool = new ThreadPool();
                }
            }
        }
        return sPool;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
