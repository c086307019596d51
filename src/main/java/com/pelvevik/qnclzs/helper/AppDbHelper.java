/*
 * Persists app-level settings through SpHelper. The launch configuration is stored as a serialized
 * object in its own preferences file, while the first-open and refused-permission flags go into
 * SpHelper's shared typed-value file. getBeiAn reads the stored configuration back and turns a
 * missing value into an empty string.
 */
package com.pelvevik.qnclzs.helper;

import android.content.Context;
import android.text.TextUtils;

import com.pelvevik.qnclzs.http.model.LaunchConfigModel;

public class AppDbHelper {


    /**
     * Kept separate from SpHelper's own file, which holds the two flags below.
     */
    private static final String FILE_APP_INFO = "fileAppInfo";
    private static final String KEY_STRAT_INFO = "keyStratInfo";
    private static final String KEY_FIRSTOPEN = "key_firstopen";
    private static final String KEY_ISREFUSE = "key_isrefuse";


    /**
     * Overwrites any stored config. If serialization throws, the error is only printed and the
     * earlier value stays.
     */
    public static void putStratInfo(LaunchConfigModel info) {
        SpHelper.saveObject(info, FILE_APP_INFO, KEY_STRAT_INFO);
    }

    /**
     * Returns null when nothing is stored or deserialization fails.
     */
    public static LaunchConfigModel getStratInfo() {
        return (LaunchConfigModel) SpHelper.getObject(FILE_APP_INFO, KEY_STRAT_INFO);
    }

    public static void setIsFirstOpen(Context context, boolean isFirst) {
        SpHelper.putBoolean(context, KEY_FIRSTOPEN, isFirst);
    }

    public static boolean getIsFirstOpen(Context context) {
        // Defaults to true, so a fresh install counts as first open until false is stored.
        return SpHelper.getBoolean(context, KEY_FIRSTOPEN, true);
    }

    public static void setIsRefusePermision(Context context, boolean isRefuse) {
        SpHelper.putBoolean(context, KEY_ISREFUSE, isRefuse);
    }

    public static boolean getIsRefusePermision(Context context) {
        return SpHelper.getBoolean(context, KEY_ISREFUSE, false);
    }

    /**
     * Callers never get null: a missing config or a null or empty service tip yields "". The
     * context is not read.
     */
    public static String getBeiAn(Context context) {
        LaunchConfigModel launchConfigModel = AppDbHelper.getStratInfo();
        if (launchConfigModel == null || TextUtils.isEmpty(launchConfigModel.getServiceTip())) {
            return "";
        } else {
            return launchConfigModel.getServiceTip();
        }
    }
}
