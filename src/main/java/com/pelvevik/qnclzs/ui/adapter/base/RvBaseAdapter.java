/*
 * Base RecyclerView adapter: it keeps its own list, filled by refreshNew, inflates the layout a
 * subclass names, and lets bindItem fill each row. onBindViewHolder also sets each row's click
 * handler, which passes the item to the OnItemClickListener given at construction.
 */
package com.pelvevik.qnclzs.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView通用适配器：持有数据列表，子类提供条目布局并绑定数据，条目点击交给OnItemClickListener
 */
public abstract class RvBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas = new ArrayList<>();
    private OnItemClickListener<T> mListener;

    public RvBaseAdapter(Context context, OnItemClickListener<T> listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * 用新数据替换原有数据并刷新
     */
    public void refreshNew(List<T> datas) {
        // Items are copied into the adapter's own list, so later changes to the caller's list are
        // not seen; null just empties it.
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    protected abstract int getItemLayoutId();

    protected abstract void bindItem(View itemView, T item, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false);
        // Anonymous subclass because ViewHolder is abstract; no view references are cached.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        T item = mDatas.get(position);
        bindItem(holder.itemView, item, position);
        // Set on each bind, replacing the handler of the row's previous item.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The item is the one that was bound, while the position is read at click time and
                // can be -1 (NO_POSITION) once the row is no longer bound.
                mListener.itemClick(item, holder.getBindingAdapterPosition(), v, RvBaseAdapter.this);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
