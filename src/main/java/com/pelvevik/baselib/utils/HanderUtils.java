/*
 * Main-thread helpers: a Looper check, and posting through ThreadManager.
 */
package com.pelvevik.baselib.utils;

import android.os.Looper;

/**
 * 主线程工具类
 */
public class HanderUtils {

    /**
     * 当前是否在主线程
     */
    public static boolean isMainThread() {
        // A thread without a Looper gets null here, so it counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 把任务投递到主线程执行
     */
    public static void post(Runnable runnable) {
        ThreadManager.getInstance().postMainRunnable(runnable);
    }
}
