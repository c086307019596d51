// Stand-in for the CSJ (Pangle) ad SDK's TTAdConstant: not the real SDK, only what the app's ad classes call.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
