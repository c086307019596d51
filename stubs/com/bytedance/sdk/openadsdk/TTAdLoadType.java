// Stand-in for the CSJ (Pangle) ad SDK's TTAdLoadType: not the real SDK, only what the app's ad classes call.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
