/*
 * Puts a single placeholder cell, an image and a line of text, into a vlayout list. Both values
 * are fixed at construction, so a different message needs a new instance; ScheduleEmptyAdapter
 * supplies a schedule-specific pair.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pelnevel.android.report.mobile_campus.R;

/**
 * 首页模块没有数据时的占位：图标与提示语
 */
public class EmptyAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Resource id handed to setImageResource on every bind.
     */
    private final int iconRes;
    private final String tips;

    public EmptyAdapter(int iconRes, String tips) {
        this.iconRes = iconRes;
        this.tips = tips;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_main_item_empty, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView.findViewById(R.id.imgEmpty)).setImageResource(iconRes);
        ((TextView) holder.itemView.findViewById(R.id.tvEmpty)).setText(tips);
    }

    @Override
    public int getItemCount() {
        // Always one cell, whatever the data; whether it appears depends only on whether this
        // adapter is in the list.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Constant 21, which ScheduleEmptyAdapter inherits as well.
        return 21;
    }
}
