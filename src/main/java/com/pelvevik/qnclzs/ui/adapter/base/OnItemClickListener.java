/*
 * Click callback that receives the item, its position, the clicked view and the adapter.
 */
package com.pelvevik.qnclzs.ui.adapter.base;

import android.view.View;

/**
 * RecyclerView条目点击回调
 */
public interface OnItemClickListener<T> {

    void itemClick(T item, int position, View view, RvBaseAdapter adapter);
}
