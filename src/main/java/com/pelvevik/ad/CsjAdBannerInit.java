/*
 * Requests a template banner ad as soon as an instance is built, and puts the rendered banner into
 * the container the callback supplies. The constructor sets up the shared ad manager and creates
 * an ad client on the activity. It then asks for up to three 400×100 dp banners. The load listener
 * keeps only the first banner, sets a five-second carousel interval and binds listeners to it.
 * Rendering starts 1.5 seconds later, and the view reaches the container only on render success. A
 * load error clears the container and calls onNoCsjAD, and picking a dislike reason clears it too.
 */
package com.pelvevik.ad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class CsjAdBannerInit {
    private TTAdNative mTTAdNative;
    /**
     * Becomes true on the first download-progress event of a download-type ad and then stays true.
     */
    private boolean mHasShowDownloadActive = false;
    private Activity mActivity;
    private CsjAdBannerCallback callback;
    public CsjAdBannerInit(Activity activity, CsjAdBannerCallback callback){
        this(activity,CsjAD.BANNERPID,callback);
    }
    /**
     * Loading begins inside the constructor, so the callback must already be able to return its
     * container. The results arrive later, through asynchronous SDK callbacks.
     */
    public CsjAdBannerInit(Activity activity,String pid, CsjAdBannerCallback callback){
        this.callback = callback;
        this.mActivity = activity;
        //step2:创建TTAdNative对象，createAdNative(Context context) banner广告context需要传入Activity对象
        TTAdManagerHolder.init(activity);//初始化自己的管理器，这样就可以获取mTTAdManager对象
        // The banner client is created from the Activity itself, as the step comment above
        // requires for banner ads.
        mTTAdNative  = TTAdManagerHolder.get().createAdNative(activity);

        loadBannerAd(pid);
    }
    /**
     * 加载banner广告
     */
    private void loadBannerAd(String BannerPosID) {
        //step3:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(BannerPosID)
                .setAdCount(3) //请求广告数量
                .setExpressViewAcceptedSize(400, 100) //期望模板广告view的size,单位dp
                .build();
        //step4:请求广告，调用Banner广告异步请求接口
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("=====","==="+"banner=="+message);
                // The container is cleared before the failure is reported, so nothing stale is
                // left showing in it.
                callback.showView().removeAllViews();
                callback.onNoCsjAD();
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Up to three ads are requested, but only the first is used. An empty or null
                // result reports onNoCsjAD.
                if (ads == null || ads.size() == 0 || ads.get(0) == null) {
                    callback.onNoCsjAD();
                    return;
                }
                TTNativeExpressAd mTTAd= ads.get(0);
                // 5*1000 gives 5000 ms between carousel slides.
                mTTAd.setSlideIntervalTime(5*1000);//设置轮播间隔 ms;
                //step6:在获取到广告后绑定广告事件监听
                bindAdListener(mTTAd);
            }
        });
    }
    private  void bindAdListener(final TTNativeExpressAd ad) {
        // new Handler() binds to the calling thread's looper, so this must run on a looper thread.
        // The interaction listener is set synchronously below, before the delayed render runs 1500
        // ms later, so onRenderSuccess cannot be missed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ad.render();
            }
        },1500);

        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Whatever the container held is replaced by the newly rendered banner view.
                callback.showView().removeAllViews();
              callback.showView().addView(view);
            }
        });
        //（可选）绑定广告dislike信息
        bindDislike(ad);
        //（可选）下载类广告（交互类型4）设置下载监听
        if (ad.getInteractionType()!= 4){
            // Only interaction type 4 is treated as a download ad, so other types get no download
            // listener.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }
    private void bindDislike(TTNativeExpressAd ad) {
        ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Choosing any dislike reason removes the banner from the container, but onNoCsjAD
                // is not called.
                callback.showView().removeAllViews();
            }
            @Override
            public void onCancel() {
            }
        });
    }



}
