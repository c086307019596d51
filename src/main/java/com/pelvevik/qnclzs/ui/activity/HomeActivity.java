/*
 * Hosts the two-tab main screen: a NoScrollViewPager holds a home and a mine fragment, and two
 * bottom frames switch between them. updatePager keeps the selected state of each frame and its
 * label in step with the visible page, whether the change comes from a tab tap or from the pager's
 * own page-change callback. Back presses reach the default handling only when Utils.ExitApp
 * returns true.
 */
package com.pelvevik.qnclzs.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.ui.adapter.TabFragmentPagerAdapter;
import com.pelvevik.qnclzs.ui.fragment.HomeFragment;
import com.pelvevik.qnclzs.ui.fragment.MineFragment;
import com.pelvevik.qnclzs.ui.widget.NoScrollViewPager;
import com.pelvevik.qnclzs.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    private NoScrollViewPager mViewPager;
    private FrameLayout mFlHome, mFlMine;
    private TextView mTvHome, mTvMine;

    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void init() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();//单独执行改变状态栏的字体颜色
        mViewPager = findViewById(R.id.view_pager);
        mFlHome = findViewById(R.id.fl_home);
        mFlMine = findViewById(R.id.fl_mine);
        mTvHome = findViewById(R.id.tv_home);
        mTvMine = findViewById(R.id.tv_mine);


        mFlHome.setOnClickListener(this);
        mFlMine.setOnClickListener(this);
        // 禁止滑动
        mViewPager.setNoScroll(true);
        // 设置监听
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);

        fragments.add(new HomeFragment());
        fragments.add(new MineFragment());

        // 设置适配器
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // The limit equals the page count, 2, so both fragments stay alive while the other tab is
        // shown.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setCurrentItem(0);
        // Calling setCurrentItem(0) on a pager already at 0 does not fire onPageSelected, so the
        // initial tab state is set here directly.
        updatePager(0);
    }

    private void updatePager(int position) {
        // All four views are cleared first, so exactly one frame and label pair is selected
        // afterwards. Any position other than 0 or 1 leaves everything unselected.
        mFlHome.setSelected(false);
        mFlMine.setSelected(false);
        mTvHome.setSelected(false);
        mTvMine.setSelected(false);
        switch (position) {
            case 0:
                mTvHome.setSelected(true);
                mFlHome.setSelected(true);
                break;
            case 1:
                mTvMine.setSelected(true);
                mFlMine.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_home:
                updatePager(0);
                // Passing false switches without the scroll animation. onPageSelected then calls
                // updatePager again with the same position, which changes nothing.
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.fl_mine:
                updatePager(1);
                mViewPager.setCurrentItem(1, false);
                break;
            default:
                break;
        }
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so this listener
     * is already non-null when init registers it.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            updatePager(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onBackPressed() {
        if (Utils.ExitApp()) {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }
}
