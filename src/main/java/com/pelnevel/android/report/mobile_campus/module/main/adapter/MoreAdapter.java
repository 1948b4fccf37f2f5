/*
 * Adds a single tappable "more" row to a vlayout list and wires the whole row to a listener
 * supplied by the caller.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pelnevel.android.report.mobile_campus.R;

/**
 * 首页模块底部的“查看更多”
 */
public class MoreAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private View.OnClickListener listener;

    public void setOnMoreClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_main_item_more, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listener is attached at bind, so one set after the row is shown takes effect only at
        // the next bind; null clears any handler.
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Constant 22 is this row's own view type.
        return 22;
    }
}
