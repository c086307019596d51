/*
 * A vertical LinearLayout that inflates a title bar into itself in the constructor, then takes a
 * page layout below it through addMainView. The back, title and right-text views are looked up
 * once in the constructor and then only changed through the setters.
 */
package com.pelvevik.qnclzs.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevik.qnclzs.R;

/**
 * 标题栏（返回箭头、标题、右侧文字），下面放页面自己的布局
 */
public class ToolsActionBar extends LinearLayout {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;

    public ToolsActionBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Attached to this view, so the bar's views are added first and any main view goes below
        // them.
        LayoutInflater.from(context).inflate(R.layout.layout_tools_action_bar, this, true);
        mIvBack = findViewById(R.id.action_back);
        mTvTitle = findViewById(R.id.action_title);
        mTvRight = findViewById(R.id.action_right);
    }

    /**
     * 页面布局放在标题栏下面，占满剩余空间
     */
    public void addMainView(int layoutId) {
        // Inflated against this parent without attaching, so the layout's attributes resolve. It
        // is then added with height 0 and weight 1, so it fills whatever height the bar leaves.
        View mainView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(mainView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setBackClickListeler(View.OnClickListener listener) {
        mIvBack.setOnClickListener(listener);
    }

    public void setActionTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * 右侧文字为空时隐藏
     */
    public void setRightTxtClickListener(String rightTxt, View.OnClickListener listener) {
        if (TextUtils.isEmpty(rightTxt)) {
            mTvRight.setVisibility(View.GONE);
            // Clearing the listener as well means a hidden right text keeps no handler from an
            // earlier call.
            mTvRight.setOnClickListener(null);
        } else {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(rightTxt);
            mTvRight.setOnClickListener(listener);
        }
    }
}
