/*
 * Reads the screen size from the resources' DisplayMetrics, either in pixels or converted to dp by
 * dividing by density.
 */
package com.pelvevik.ad;

import android.content.Context;

/**
 * 屏幕尺寸，取自当前的DisplayMetrics。
 */
public class UIUtils {

    public static float getScreenWidthDp(Context context) {
        return px2dip(context, getScreenWidthInPx(context));
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float px2dip(Context context, float pxValue) {
        // Dividing by density turns pixels into dp; for example, 1080 px at density 3.0 gives 360
        // dp.
        return pxValue / context.getResources().getDisplayMetrics().density;
    }
}
