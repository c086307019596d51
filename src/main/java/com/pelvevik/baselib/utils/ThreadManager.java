/*
 * A lazily created singleton that runs Runnables on one background HandlerThread or on the main
 * looper. The worker thread and both handlers are created on first use. destroyWorkerThreadIfNeed
 * drops all pending work and releases them, and the next post creates them again. Every
 * state-changing method is synchronized on the instance.
 */
package com.pelvevik.baselib.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 线程管理工具类.
 */
public class ThreadManager {

    /**
     * These three fields are null until first use, and again after destroyWorkerThreadIfNeed.
     */
    private Handler mMainHandler;
    private Handler mWorkerHandler;
    private HandlerThread mWorkerThread;
    private static volatile ThreadManager sManager;

    private ThreadManager() {
    }

    /**
     * Takes the class lock on every call, even after the instance exists.
     */
    public static ThreadManager getInstance() {
        synchronized (ThreadManager.class) {
            if (sManager == null) {
                sManager = new ThreadManager();
            }
            return sManager;
        }
    }

    /**
     * Clears pending runnables before quitting the thread. Main-thread runnables posted here are
     * removed as well, not only worker ones.
     */
    public synchronized void destroyWorkerThreadIfNeed() {
        if (null != mWorkerHandler) {
            mWorkerHandler.removeCallbacksAndMessages(null);
            mWorkerHandler = null;
        }

        if (null != mWorkerThread) {
            mWorkerThread.quit();
            mWorkerThread = null;
        }

        if (null != mMainHandler) {
            mMainHandler.removeCallbacksAndMessages(null);
            mMainHandler = null;
        }
    }

    /**
     * Creates the "spa-worker" thread on first use. A negative delay is clamped to 0, so -50 runs
     * as soon as possible.
     */
    public synchronized void postWorkerRunnableDelay(Runnable r, long delay) {
        if (null == mWorkerHandler) {
            mWorkerThread = new HandlerThread("spa-worker");
            mWorkerThread.start();
            mWorkerHandler = new Handler(mWorkerThread.getLooper());
        }

        if (delay < 0) {
            delay = 0;
        }
        mWorkerHandler.postDelayed(r, delay);
    }

    /**
     * Delegates to the synchronized delay method, so it needs no lock of its own.
     */
    public void postWorkerRunnable(Runnable r) {
        postWorkerRunnableDelay(r, 0);
    }

    public synchronized void postMainRunnable(Runnable r) {
        if (null == mMainHandler) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }

        mMainHandler.post(r);
    }

    /**
     * Unlike the worker variant, the delay is passed on without clamping.
     */
    public synchronized void postMainRunnableDelay(Runnable r, long delay) {
        if (null == mMainHandler) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }

        mMainHandler.postDelayed(r, delay);
    }
}
