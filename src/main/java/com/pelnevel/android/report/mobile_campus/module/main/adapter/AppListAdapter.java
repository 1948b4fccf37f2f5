/*
 * Lists one app's messages as title and send-time rows in a vertical vlayout section. setItems
 * swaps in the caller's list and refreshes the whole section. A row tap hands the item and its
 * bound position to the optional ItemClickListener.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.widget.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个应用的消息列表：标题与发送时间
 */
public class AppListAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Empty until setItems. The list passed in is held as is, and getItemCount calls size on it,
     * so it must not be null.
     */
    private List<MainList.AppInfoBean> items = new ArrayList<>();
    private ItemClickListener<MainList.AppInfoBean> itemClickListener;

    public void setItems(List<MainList.AppInfoBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener<MainList.AppInfoBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_view_main_notice, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MainList.AppInfoBean item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(item.title);
        ((TextView) holder.itemView.findViewById(R.id.tvDate)).setText(item.sendTime);
        // The listener is looked up when the row is tapped, so one set after the list is shown
        // still takes effect; without one, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Constant 26 keeps these rows apart from the other section adapters' view types.
        return 26;
    }
}
