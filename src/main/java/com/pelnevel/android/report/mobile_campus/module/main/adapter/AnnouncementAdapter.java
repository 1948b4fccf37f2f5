/*
 * Shows a vertical list of announcement rows as one section of a vlayout DelegateAdapter. setItems
 * swaps in the backing list and refreshes the section. onCreateViewHolder builds a MainNoticeView
 * per row. onBindViewHolder fills that view with the bean's BT and CJSJ fields and wires a click
 * that reports the row's bean and position to an optional ItemClickListener.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.widget.ItemClickListener;
import com.pelnevel.android.report.mobile_campus.module.main.widget.MainNoticeView;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementAdapter extends DelegateAdapter.Adapter {
    /**
     * Backing list, held by reference rather than copied. It starts empty, so getItemCount returns
     * 0 before setItems is called, and it must not become null because getItemCount and getItem
     * read it directly.
     */
    private List<MainList.Data6Bean.DataAnouncemeBean.YYDATABean> items;
    private ItemClickListener<MainList.Data6Bean.DataAnouncemeBean.YYDATABean> itemClickListener;

    public AnnouncementAdapter() {
        this.items = new ArrayList<>();
    }

    public void setItems(List<MainList.Data6Bean.DataAnouncemeBean.YYDATABean> items) {
        this.items = items;
        // Full refresh, because the new list may differ from the old one in length and in content.
        notifyDataSetChanged();
    }

    public MainList.Data6Bean.DataAnouncemeBean.YYDATABean getItem(int position) {
        return items.get(position);
    }

    public void setItemClickListener(ItemClickListener<MainList.Data6Bean.DataAnouncemeBean.YYDATABean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place this adapter builds holders.
        bindItem((AnnouncementViewHolder) holder, position);
    }

    public AnnouncementViewHolder createHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        return new AnnouncementViewHolder(new MainNoticeView(context));
    }

    public void bindItem(AnnouncementViewHolder announcementViewHolder, final int position) {
        MainNoticeView itemView = (MainNoticeView) announcementViewHolder.itemView;
        MainList.Data6Bean.DataAnouncemeBean.YYDATABean bean = getItem(position);
        itemView.setData(bean.BT, bean.CJSJ);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still gets clicks,
                // and getItem re-reads the list for the position captured at bind.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, getItem(position), position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one fixed view type, so one holder kind serves all positions.
        return 6;
    }

    static class AnnouncementViewHolder extends RecyclerView.ViewHolder {

        public AnnouncementViewHolder(View itemView) {
            super(itemView);
        }
    }
}
