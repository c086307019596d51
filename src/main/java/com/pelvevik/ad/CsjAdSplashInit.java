/*
 * Loads a full-screen splash ad into the supplied FrameLayout and calls the callback's next() when
 * the splash closes or cannot be shown. load() sets up the shared ad manager and creates a client.
 * 200 ms later it requests a splash sized to the screen, with a 3000 ms timeout. A successful load
 * shows the splash view at once, and render success installs a listener whose close event calls
 * next(). Load failure, render failure and a null ad all call next() directly, so the host moves
 * on whether or not an ad appears.
 */
package com.pelvevik.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.lang.ref.WeakReference;

public class CsjAdSplashInit implements WeakHandler.IHandler {
    private TTAdNative mTTAdNative;
    private Activity activity;
    private FrameLayout frameLayout;
    private CsjAdSplashCallback callback;
    /**
     * Set when loading succeeds, and used again when rendering succeeds.
     */
    private CSJSplashAd mSplashAd;
    /**
     * @param activity 宿主Activity
     * @param frameLayout 开屏广告容器
     */
    public CsjAdSplashInit(Activity activity, FrameLayout frameLayout, CsjAdSplashCallback callback) {
        this.activity = activity;
        this.frameLayout = frameLayout;
        this.callback=callback;
    }

    /**
     * Must be called to start the splash, since the constructor only stores its arguments.
     */
    public void load() {
        //step2:创建TTAdNative对象
        TTAdManagerHolder.init(activity);
        mTTAdNative  = TTAdManagerHolder.get().createAdNative(activity);

        // The request is posted 200 ms later on the calling thread's looper, so load() must run on
        // a looper thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadSplashAd();
            }
        },200);
    }

    private void loadSplashAd() {
        // Width is read in dp directly, while height is read in pixels and then converted to dp.
        // The express view therefore asks for the full screen in dp, and the image size stays in
        // pixels.
        float expressViewWidth = UIUtils.getScreenWidthDp(activity); //期望view的size,单位dp
        int screenWidth = UIUtils.getScreenWidthInPx(activity);
        int screenHeight = UIUtils.getScreenHeight(activity);
        float expressViewHeight = UIUtils.px2dip(activity, screenHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CsjAD.SPLAID)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(screenWidth, screenHeight)//图片尺寸,单位px
                .build();
        getAd(adSlot);
    }

    private void getAd(AdSlot adSlot) {
        // The final argument, 3000, is the load timeout in milliseconds that is passed to the SDK.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                Log.e("=====","==="+"splash==onSplashLoadSuccess "+ad);
                // A null ad moves straight on, as a load failure does.
                if (ad == null) {
                    next();
                    return;
                }
                mSplashAd = ad;
                //在容器中展示SplashView
                mSplashAd.showSplashView(frameLayout);

            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.e("=====","==="+"splash==onSplashLoadFail "+error.getMsg());
                next();

            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                Log.e("=====","==="+"splash==onSplashRenderSuccess "+ad);
                //设置开屏广告监听，关闭后进入下一步
                mSplashAd.setSplashAdListener(new SplashAdListener(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        next();
                    }
                }));

            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                Log.e("=====","==="+"splash==onSplashRenderFail "+ad);
                next();
            }
        }, 3000);
    }
    /**
     * If callback is null, the end of the splash is simply not reported.
     */
    private void next(){
        if(callback!=null){
            callback.next();
        }
    }

    public static class SplashAdListener implements CSJSplashAd.SplashAdListener{
        /**
         * The activity is held weakly, so get() may return null once the activity is gone.
         */
        public WeakReference<Activity> mContextRef;
        public View.OnClickListener clickListener;
        public SplashAdListener(Activity activity,View.OnClickListener clickListener){
            this.mContextRef = new WeakReference<>(activity);
            this.clickListener = clickListener;
        }
        @Override
        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
            showToast(mContextRef.get(), "开屏广告展示");
        }

        @Override
        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            showToast(mContextRef.get(), "开屏广告点击");
        }

        @Override
        public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
            // Close codes 1, 2 and 3 each choose a message. Any other code chooses none, but the
            // listener is still called below.
            if (i == 1) {
                showToast(mContextRef.get(), "开屏广告点击跳过 ");
            } else if (i == 2) {
                showToast(mContextRef.get(), "开屏广告点击倒计时结束");
            }else if (i == 3){
                showToast(mContextRef.get(), "点击跳转");
            }
            // Every close, whatever its code, ends in next() through this listener, which receives
            // a null view.
            this.clickListener.onClick(null);
        }

        private void showToast(Context context, String msg) {
            if (context != null && TextUtils.isEmpty(msg)) {
            }
        }
    }

    @Override
    public void handleMsg(Message msg) {

    }
}
