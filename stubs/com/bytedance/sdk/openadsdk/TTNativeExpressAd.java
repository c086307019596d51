// Stand-in for the CSJ (Pangle) ad SDK's TTNativeExpressAd: not the real SDK. render() reports the
// placeholder View (showing "广告") as rendered and shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    /**
     * 在浏览器中打开的落地页，不是下载类(4)。
     */
    private static final int INTERACTION_TYPE_BROWSER = 2;

    private final Context mContext;
    private final float mWidth;
    private final float mHeight;
    private ExpressAdInteractionListener mListener;

    TTNativeExpressAd(Context context, float width, float height) {
        this.mContext = context;
        this.mWidth = width;
        this.mHeight = height;
    }

    /**
     * 只有一条占位广告，没有轮播。
     */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void render() {
        if (mListener == null) {
            return;
        }
        View view = TTAdNative.placeholderView(mContext);
        float density = mContext.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mHeight * density)));
        // Both callbacks run synchronously inside render(), unlike the real SDK, which reports
        // rendering later.
        mListener.onRenderSuccess(view, mWidth, mHeight);
        mListener.onAdShow(view, INTERACTION_TYPE_BROWSER);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.mListener = listener;
    }

    /**
     * 占位广告没有"不感兴趣"菜单，回调不会被调用。
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /**
     * The value is fixed for every ad here, while the real SDK reports each ad's own type.
     */
    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    /**
     * 占位广告不是下载类，回调不会被调用。
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
