/*
 * Enables UMeng SDK logging, initializes the SDK with the given context, then calls UMShareAPI.get
 * for its side effect and discards the result.
 */
package com.pelvevik.baselib.umeng;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.pelvevik.baselib.wxlogin.UMShareAPI;

public class UmFun {
    public static void init(Context context) {
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(context, 1, "");
        UMShareAPI.get(context);
    }
}
