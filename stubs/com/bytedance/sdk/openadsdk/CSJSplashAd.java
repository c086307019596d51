// Stand-in for the CSJ (Pangle) ad SDK's CSJSplashAd: not the real SDK. showSplashView puts the
// placeholder View (showing "广告") in the container, then reports it shown and, after a short
// countdown, closed with type 2 (countdown over).
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class CSJSplashAd {
    private static final long COUNTDOWN_MS = 3000;
    private static final int CLOSE_TYPE_COUNTDOWN_OVER = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SplashAdListener mListener;

    CSJSplashAd() {
    }

    /**
     * 展示和关闭都是post出去的，所以调用方在本次回调之后设置的监听也能收到。
     */
    public void showSplashView(ViewGroup container) {
        container.removeAllViews();
        container.addView(TTAdNative.placeholderView(container.getContext()),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onSplashAdShow(this);
            }
        });
        mHandler.postDelayed(() -> {
            if (mListener != null) {
                mListener.onSplashAdClose(this, CLOSE_TYPE_COUNTDOWN_OVER);
            }
        }, COUNTDOWN_MS);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.mListener = listener;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
