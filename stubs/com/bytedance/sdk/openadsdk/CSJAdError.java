// Stand-in for the CSJ (Pangle) ad SDK's CSJAdError: not the real SDK, only what the app's ad classes call.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final String msg;

    CSJAdError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
