// Stand-in for the CSJ (Pangle) ad SDK's TTAdManager: not the real SDK, only what the app's ad classes call.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
