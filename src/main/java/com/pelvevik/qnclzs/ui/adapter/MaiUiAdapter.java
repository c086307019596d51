/*
 * Grid adapter for the home tools: it inflates item_main_ui for each MainUiBean and fills in its
 * icon and title, while RvBaseAdapter handles clicks.
 */
package com.pelvevik.qnclzs.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.bean.MainUiBean;
import com.pelvevik.qnclzs.ui.adapter.base.OnItemClickListener;
import com.pelvevik.qnclzs.ui.adapter.base.RvBaseAdapter;

/**
 * 首页工具网格适配器：每项显示图标和标题
 */
public class MaiUiAdapter extends RvBaseAdapter<MainUiBean> {

    public MaiUiAdapter(Activity activity, OnItemClickListener<MainUiBean> listener) {
        super(activity, listener);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_main_ui;
    }

    @Override
    protected void bindItem(View itemView, MainUiBean item, int position) {
        // The views are looked up on every bind because the base holder keeps no references.
        ImageView ivIcon = itemView.findViewById(R.id.iv_main_ui_icon);
        TextView tvTitle = itemView.findViewById(R.id.tv_main_ui_title);
        ivIcon.setImageResource(item.icon);
        tvTitle.setText(item.title);
    }
}
