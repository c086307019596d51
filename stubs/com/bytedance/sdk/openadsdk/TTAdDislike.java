// Stand-in for the CSJ (Pangle) ad SDK's TTAdDislike: not the real SDK, only what the app's ad classes call.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
