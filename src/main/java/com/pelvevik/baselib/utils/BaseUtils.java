/*
 * Static helpers for an app-wide context, click throttling, a single reused toast and network
 * state. init keeps the first application context it is given, and getContext throws until init
 * has run with a non-null context.
 */
package com.pelvevik.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.Objects;

public class BaseUtils {
    private static Context mContext;

    /**
     * Uses double-checked locking. Only the first non-null context is kept, and later calls change
     * nothing.
     */
    public static void init(Context context) {
        if (context == null){
            return;
        }
        if (mContext == null) {
            synchronized (BaseUtils.class) {
                if (mContext == null) {
                    mContext = context.getApplicationContext();
                }
            }
        }
    }

    private static long lastClickTime;


    /**
     * Throttles clicks with a 1000 ms window that starts at the last accepted click. Take clicks
     * at times 5000, 5600 and 6100. 5000 is accepted and returns false. 5600 is rejected and
     * returns true. 6100 returns false, because rejected clicks don't move the window.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000L) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private static Toast toast;

    /**
     * Cancels the previous toast first, so repeated calls show only the latest text.
     */
    public static void showToast(Context context, String text) {
        if (toast != null){
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Returns true if any network reports the CONNECTED state. It returns false when the service
     * is missing or the list is empty.
     */
    public static boolean isNetworkAvalible(Activity activity) {
        ConnectivityManager connectivity = (ConnectivityManager) activity
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Throws a NullPointerException if init has not stored a context.
     */
    public static Context getContext() {
        return Objects.requireNonNull(mContext, "mContext is null");
    }

    /**
     * 获取当前的网络状态
     *
     * @return 没有网络-0，WIFI网络-1，其他网络-2
     */
    public static int getNetState(Activity activity) {
        // 0 covers both a missing service and no connected active network.
        ConnectivityManager connManager = (ConnectivityManager) activity.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return 0;
        } else {
            NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
            //判断是否为WIFI
            if (activeNetInfo != null && activeNetInfo.isConnected() && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            } else if (activeNetInfo != null && activeNetInfo.isConnected()) {
                return 2;
            }
        }
        return 0;
    }
}
