/*
 * Loads one full-screen video ad when an instance is built, and plays it when showAd is called.
 * The constructor sets up the shared ad manager, creates a client on the activity and requests the
 * ad in real-time load mode. An AdLoadListener receives the ad and keeps it. The listener stores
 * the first ad handed to it, from either the load callback or the cached callback, and attaches a
 * logging lifecycle listener. It drops the stored ad once it has been shown, and a showAd call
 * made before an ad arrives does nothing.
 */
package com.pelvevik.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.lang.ref.WeakReference;

public class CsjAdScreenInit {
    private TTAdNative mTTAdNative;
    private AdLoadListener mAdLoadListener;
    private Activity mActivity;
    public CsjAdScreenInit(Activity activity){
        this(activity,CsjAD.SCREENID);
    }
    /**
     * Loading starts here, but the ad can be shown only after an SDK callback delivers it.
     */
    public CsjAdScreenInit(Activity activity,String pid){
        this.mActivity = activity;
        //step2:创建TTAdNative对象,用于调用广告请求接口
        TTAdManagerHolder.init(activity);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);

        loadScreenAd(pid);
    }

    /**
     * 加载全屏视频广告并且缓存
     */
    private void loadScreenAd(String RewardPosID) {
        //step3:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(RewardPosID)
                .setAdLoadType(TTAdLoadType.LOAD)//标注此次的广告请求为实时加载
                .build();


        //step4:请求广告，调用全屏视频广告异步请求接口
        mAdLoadListener = new AdLoadListener(mActivity);
        // The listener is kept in a field so that showAd can reach the ad it stores.
        mTTAdNative.loadFullScreenVideoAd(adSlot, mAdLoadListener);
    }
    public void showAd(){
        if(mAdLoadListener ==null){
            return;
        }
        mAdLoadListener.showAd(TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
    }
    private static class AdLoadListener implements TTAdNative.FullScreenVideoAdListener {

        private final Activity mActivity;

        /**
         * Holds the ad between delivery and showing, and null means nothing is ready.
         */
        private TTFullScreenVideoAd mAd;

        public AdLoadListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onError(int code, String message) {
            // Errors are only logged, and nothing here tells the caller that loading failed.
            Log.e("TAG", "Callback --> onError: " + code + ", " + message);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            Log.e("TAG", "Callback --> onFullScreenVideoAdLoad");
            handleAd(ad);
        }

        /**
         * This no-argument cached callback carries no ad, so there is nothing to store.
         */
        @Override
        public void onFullScreenVideoCached() {

        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            Log.e("TAG", "Callback --> onFullScreenVideoCached");
            handleAd(ad);
        }

        public void handleAd(TTFullScreenVideoAd ad) {
            // Both onFullScreenVideoAdLoad and onFullScreenVideoCached pass their ad here. While
            // an ad is still stored, later deliveries are ignored, so the lifecycle listener is
            // attached only once to the stored ad.
            if (mAd != null) {
                return;
            }
            mAd = ad;
            //step6:在获取到广告后设置全屏视频广告交互回调
            ad.setFullScreenVideoAdInteractionListener(new AdLifeListener(mActivity));
        }

        public void showAd(TTAdConstant.RitScenes scenes, String scenesName) {
            // Does nothing until an ad has been delivered, and again after the stored ad has been
            // shown and cleared.
            if (mAd == null) {
                return;
            }
            // 按场景展示广告
            mAd.showFullScreenVideoAd(mActivity, scenes, scenesName);
            //防止播放一次后没有释放
            mAd = null;
        }
    }

    /**
     * 全屏视频广告生命周期回调
     */
    private static class AdLifeListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

        /**
         * The context is held weakly, so this listener does not keep the activity alive, and the
         * callbacks below only log.
         */
        private final WeakReference<Context> mContextRef;

        public AdLifeListener(Context context) {
            mContextRef = new WeakReference<>(context);
        }

        @Override
        public void onAdShow() {
            Log.d("TAG", "Callback --> FullVideoAd show");
        }


        @Override
        public void onAdVideoBarClick() {
            Log.d("TAG", "Callback --> FullVideoAd bar click");
        }

        @Override
        public void onAdClose() {
            Log.d("TAG", "Callback --> FullVideoAd close");
        }

        @Override
        public void onVideoComplete() {
            Log.d("TAG", "Callback --> FullVideoAd complete");
        }

        @Override
        public void onSkippedVideo() {
            Log.d("TAG", "Callback --> FullVideoAd skipped");
        }
    }
}
