/*
 * Starts activities from an Activity or a Fragment, optionally with a Bundle of extras and a
 * request code. Every overload funnels into one of the two four-argument startActivityForResult
 * methods, where a sentinel request code chooses a plain start over a start-for-result.
 */
package com.pelvevik.qnclzs.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelvevik.baselib.utils.HanderUtils;

public class UiUtils {

    /**
     * Sentinel meaning no result is wanted; a caller that passes this exact value as a request
     * code also gets a plain startActivity.
     */
    private static final int NO_REQUEST_CODE = -1000001;

    public static void startActivity(Activity activity,Class<?> clz,Bundle bundle) {
        startActivityForResult(activity,clz,bundle,NO_REQUEST_CODE);
    }
    public static void startActivity(Activity activity,Class<?> clz,Bundle bundle,int requestCode) {
        startActivityForResult(activity,clz,bundle,requestCode);
    }
    public static void startActivity(Activity activity,Class<?> clz) {
        startActivity(activity,clz,null);
    }

    public static void startActivityForResult(Activity activity,Class<?> clz,int requestCode) {
        startActivityForResult(activity,clz,null,requestCode);
    }
    /**
     * Off the main thread, the same Intent building is posted through HanderUtils instead; the
     * parameters are final so the anonymous Runnable can capture them.
     */
    public static void startActivityForResult(final Activity activity, final Class<?> clz, final Bundle bundle, final int code) {
        if (HanderUtils.isMainThread()) {
            Intent intent = new Intent(activity, clz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // For example, startActivity(activity, clz) arrives here with code -1000001 and
            // launches without a result; any other code, such as 1, uses startActivityForResult.
            if (code == NO_REQUEST_CODE){
                activity.startActivity(intent);
            }else {
                activity.startActivityForResult(intent, code);
            }
        } else {
            HanderUtils.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, clz);
                    if (bundle != null) {
                        intent.putExtras(bundle);
                    }
                    if (code == NO_REQUEST_CODE){
                        activity.startActivity(intent);
                    }else {
                        activity.startActivityForResult(intent, code);
                    }
                }
            });

        }
    }


    /**
     * Fragment启动Activity
     */

    public static void startActivity(Fragment fragment,Class<?> clz,Bundle bundle) {
        startActivityForResult(fragment,clz,bundle,NO_REQUEST_CODE);
    }
    public static void startActivity(Fragment fragment,Class<?> clz) {
        startActivity(fragment,clz,null);
    }

    public static void startActivityForResult(Fragment fragment,Class<?> clz,int requestCode) {
        startActivityForResult(fragment,clz,null,requestCode);
    }
    /**
     * Unlike the Activity version, this runs on the calling thread without a main-thread check,
     * and builds the Intent from the fragment's Context.
     */
    public static void startActivityForResult(Fragment fragment,Class<?> clz,Bundle bundle,int requestCode) {
        Intent intent = new Intent(fragment.getContext(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (requestCode == NO_REQUEST_CODE){
            fragment.startActivity(intent);
        }else {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
