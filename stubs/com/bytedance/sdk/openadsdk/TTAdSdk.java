// Stand-in for the CSJ (Pangle) ad SDK's entry point TTAdSdk: not the real SDK, only what TTAdManagerHolder calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * init之前getAdManager返回null。
 */
public class TTAdSdk {
    private static TTAdManager sAdManager;

    public static void init(Context context, TTAdConfig config) {
        sAdManager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
