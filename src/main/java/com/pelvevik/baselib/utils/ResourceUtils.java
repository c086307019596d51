/*
 * Static resource and screen helpers backed by one application context. init must run before any
 * method except dp2px and dip2px, because the others dereference mContext and throw while it is
 * null. Each init call replaces the stored context.
 */
package com.pelvevik.baselib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ResourceUtils {

    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Looks an id up by its resource name. Android returns 0 when no such name exists.
     */
    public static int getResourceId(String id) {
        return mContext.getResources().getIdentifier(id, "id", mContext.getPackageName());
    }

    public static String getString(int id) {
        return mContext.getResources().getString(id);
    }

    /**
     * Uses the Resources.getColor overload without a theme.
     */
    public static int getColor(int id) {
        return mContext.getResources().getColor(id);
    }

    /**
     * 获得屏幕宽度
     */
    public static int width() {
        // Returns 0 when no WindowManager is available.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        }
        return 0;
    }

    /**
     * 获得屏幕高度
     */
    public static int height() {
        // Same approach as width, reading heightPixels instead.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.heightPixels;
        }
        return 0;
    }

    /**
     * 获得固定值像素
     */
    public static int getPixelById(int resId) {
        return mContext.getResources().getDimensionPixelSize(resId);
    }

    /**
     * Uses the system display density and truncates the result. For 10.5 at density 1.5, this
     * gives 15.75, so 15.
     */
    public static int dp2px(float number) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (number * scale);
    }

    /**
     * Adds 0.5 before truncating, so positive values round to nearest. For 10.5 at density 1.5,
     * this gives 15.75 + 0.5, so 16.
     */
    public static int dip2px(float number) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (number * scale + 0.5f);
    }
}
