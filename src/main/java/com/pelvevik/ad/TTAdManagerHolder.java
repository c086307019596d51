/*
 * Initializes the TTAdSdk ad SDK once per process with CsjAD.APPID, then hands out its ad manager;
 * init must run before get.
 */
package com.pelvevik.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲SDK只初始化一次；get()之前必须先调用init()。
 */
public class TTAdManagerHolder {
    /**
     * Set only after TTAdSdk.init returns, so later init calls skip the SDK setup.
     */
    private static boolean sInit;

    public static void init(Context context) {
        if (sInit) {
            return;
        }
        // The application context is passed so the SDK is not handed an Activity.
        TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder()
                .appId(CsjAD.APPID)
                .build());
        sInit = true;
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
