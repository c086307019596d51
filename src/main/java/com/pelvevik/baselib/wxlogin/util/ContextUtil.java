/*
 * Holds one static Context, set by setContext, for the login module.
 */
package com.pelvevik.baselib.wxlogin.util;

import android.content.Context;

/**
 * 保存登录模块使用的应用Context
 */
public class ContextUtil {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }
}
