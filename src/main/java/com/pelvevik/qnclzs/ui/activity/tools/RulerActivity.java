/*
 * Full-screen ruler screen. init hides the system bars with ImmersionBar, finds RulerView, makes
 * the close text hide the ad container and applies the same banner rules as the level screen; no
 * action bar is requested. The ruler's line position and kedu value are written to the saved state
 * under "lineX" and "kedu" and read back on recreation, for example after rotation.
 */
package com.pelvevik.qnclzs.ui.activity.tools;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.pelvevik.ad.CsjAdBannerCallback;
import com.pelvevik.ad.CsjAdBannerInit;
import com.pelvevik.baselib.utils.BaseUtils;
import com.pelvevik.qnclzs.AppConstant;
import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.helper.FunctionHideHelper;
import com.pelvevik.qnclzs.ui.activity.BaseActivity;
import com.pelvevik.qnclzs.ui.widget.RulerView;

public class RulerActivity extends BaseActivity implements CsjAdBannerCallback {

    private RulerView rulerView;
    private RelativeLayout ll_ad;
    private FrameLayout ad_banner;
    private TextView tv_ad_close;
    private CsjAdBannerInit csjAdBannerInit;


    @Override
    protected void init() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        rulerView = findViewById(R.id.rulerView);

        ll_ad = findViewById(R.id.ll_ad);
        tv_ad_close = findViewById(R.id.tv_ad_close);
        tv_ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the container's space in the layout, unlike GONE, which is used
                // when no banner is wanted.
                ll_ad.setVisibility(View.INVISIBLE);
            }
        });
        ad_banner = findViewById(R.id.ad_banner);
        initAd();

    }

    private void initAd() {
        // Same gating as the level screen: SHOW_AD must be on, and under the AppConstant.isOppo
        // branch BaseUtils.getNetState must also return 2. csjAdBannerInit is created at most
        // once.
        if (FunctionHideHelper.showFunction(FunctionHideHelper.SHOW_AD)) {
            if (AppConstant.isOppo(RulerActivity.this)) {
                if (BaseUtils.getNetState(RulerActivity.this) == 2) {
                    ll_ad.setVisibility(View.VISIBLE);
                    if (csjAdBannerInit == null) {
                        csjAdBannerInit = new CsjAdBannerInit(RulerActivity.this, RulerActivity.this);
                    }
                } else {
                    ll_ad.setVisibility(View.GONE);
                }
            } else {
                ll_ad.setVisibility(View.VISIBLE);
                if (csjAdBannerInit == null) {
                    csjAdBannerInit = new CsjAdBannerInit(RulerActivity.this, RulerActivity.this);
                }
            }
        } else {
            ll_ad.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNoCsjAD() {
        // With no ad to show, the close button is hidden too, while the container itself keeps
        // whatever visibility initAd gave it.
        tv_ad_close.setVisibility(View.GONE);
        ad_banner.setVisibility(View.GONE);
    }

    @Override
    public ViewGroup showView() {
        return ad_banner;
    }

    @Override
    protected boolean neadActionBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ruler;
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this only when saved state exists, and a missing key reads back as 0. The
        // null check covers a rulerView that init has not set.
        if (rulerView != null) {
            // The keys are those written in onSaveInstanceState(Bundle) below.
            rulerView.setLineX(savedInstanceState.getFloat("lineX"));
            rulerView.setKedu(savedInstanceState.getInt("kedu"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (rulerView != null) {
            outState.putFloat("lineX", rulerView.getLineX());
            outState.putInt("kedu", rulerView.getKedu());
        }
        super.onSaveInstanceState(outState);
    }

}
