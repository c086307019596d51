/*
 * Home screen that shows the measuring tools as a four-column grid. A tap routes on the tile's
 * type code to the matching tool activity. The camera-based and audio-based tools first go through
 * a permission request. init builds the grid once and then, depending on feature and device
 * checks, schedules a delayed screen ad.
 */
package com.pelvevik.qnclzs.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvevik.ad.CsjAdScreenInit;
import com.pelvevik.baselib.utils.BaseUtils;
import com.pelvevik.baselib.utils.ThreadManager;
import com.pelvevik.qnclzs.AppConstant;
import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.bean.MainUiBean;
import com.pelvevik.qnclzs.helper.FunctionHideHelper;
import com.pelvevik.qnclzs.ui.activity.tools.CompassActivity;
import com.pelvevik.qnclzs.ui.activity.tools.CycleRulerActivity;
import com.pelvevik.qnclzs.ui.activity.tools.LevelActivity;
import com.pelvevik.qnclzs.ui.activity.tools.RulerActivity;
import com.pelvevik.qnclzs.ui.activity.tools.SoundActivity;
import com.pelvevik.qnclzs.ui.adapter.MaiUiAdapter;
import com.pelvevik.qnclzs.ui.adapter.base.OnItemClickListener;
import com.pelvevik.qnclzs.ui.adapter.base.RvBaseAdapter;
import com.pelvevik.qnclzs.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Fragment
 */
public class HomeFragment extends BaseFragment implements OnItemClickListener<MainUiBean> {

    private RecyclerView recycler;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void itemClick(MainUiBean item, int position, View view, RvBaseAdapter adapter) {
        // Taps that BaseUtils.isFastClick flags as too close to the previous one are ignored, so a
        // double tap does not start two activities.
        if (BaseUtils.isFastClick()) {
            return;
        }
        // The type code picks the tool, not the position: the list adds type 4 before type 3, so
        // the tile at position 3 is the noise tool with type 4.
        switch (item.type) {
            case 0:
                //尺子测量
                jumpTo(RulerActivity.class);
                break;
            case 1:
                //角度测量
                Utils.handlePermission(requireActivity(), "存储相机", granted -> jumpTo(CycleRulerActivity.class), "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                break;
            case 2:
                //水平测量
                jumpTo(LevelActivity.class);
                break;
            case 3:
                //指南针
                jumpTo(CompassActivity.class);
                break;
            case 4:
                //噪音检测
                Utils.handlePermission(requireActivity(), "存储麦克风", granted -> jumpTo(SoundActivity.class), "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                break;
        }
    }


    @Override
    public void init() {
        recycler = findViewById(R.id.recycler);
        // Nested scrolling is disabled, so the grid does not pass its scrolling to a
        // nested-scrolling parent.
        recycler.setLayoutManager(new GridLayoutManager(requireActivity(), 4));
        recycler.setNestedScrollingEnabled(false);
        MaiUiAdapter adapter = new MaiUiAdapter(requireActivity(), this);
        recycler.setAdapter(adapter);

        // Each bean holds a title, an icon and the type code that itemClick switches on.
        List<MainUiBean> datas = new ArrayList<>();
        datas.add(new MainUiBean("尺子测量", R.mipmap.ic_home_0, 0));
        datas.add(new MainUiBean("角度测量", R.mipmap.ic_home_1, 1));
        datas.add(new MainUiBean("水平测量", R.mipmap.ic_home_2, 2));
        datas.add(new MainUiBean("噪音检测", R.mipmap.ic_home_4, 4));
        datas.add(new MainUiBean("指南针", R.mipmap.ic_home_3, 3));
        adapter.refreshNew(datas);
        initAd();
    }

    private void initAd() {
        // The SHOW_AD feature flag gates everything. When AppConstant.isOppo is true, the ad also
        // needs BaseUtils.getNetState to return 2. Otherwise it is shown directly.
        if (FunctionHideHelper.showFunction(FunctionHideHelper.SHOW_AD)) {
            if (AppConstant.isOppo(getActivity())) {
                if (BaseUtils.getNetState(getActivity()) == 2) {
                    showAd();
                }
            } else {
                showAd();
            }
        }
    }

    private void showAd() {
        // The ad helper is built right away, but its showAd runs on the main thread 1500 ms later
        // through ThreadManager.
        CsjAdScreenInit csjAdScreenInit = new CsjAdScreenInit(getActivity());
        ThreadManager.getInstance().postMainRunnableDelay(new Runnable() {
            @Override
            public void run() {
                if (csjAdScreenInit != null) {
                    csjAdScreenInit.showAd();
                }
            }
        }, 1500L);
    }

    private void jumpTo(Class targetClazz) {
        // This needs the fragment to be attached, because requireActivity throws
        // IllegalStateException otherwise.
        startActivity(new Intent(requireActivity(), targetClazz));
    }

}
