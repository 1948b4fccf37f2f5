/*
 * Feeds the news section of a vlayout DelegateAdapter, turning each NEWSLISTBean into one
 * MainNewsView row in a linear layout. The adapter-wide category and style strings go to every row
 * along with the bean's PICTURE, TITLE and SUBTITLE. A row click reports its bean and position to
 * an optional ItemClickListener.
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
import com.pelnevel.android.report.mobile_campus.module.main.widget.MainNewsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页动态adapter
 */

public class MainNewsAdapter extends DelegateAdapter.Adapter {
    /**
     * Category and style default to "1" and apply to all rows. bindItem is the only place that
     * reads them, and their setters do not refresh, so a change shows only on rows bound
     * afterwards.
     */
    private String category = "1";
    private String style = "1";
    /**
     * Held by reference and starts empty, so the section shows no rows until setItems. It must not
     * be set to null, since getItemCount and getItem read it directly.
     */
    private List<MainList.Data2Bean.NEWSLISTBean> items;
    private ItemClickListener<MainList.Data2Bean.NEWSLISTBean> itemClickListener;

    public MainNewsAdapter() {
        this.items = new ArrayList<>();
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setItems(List<MainList.Data2Bean.NEWSLISTBean> items) {
        this.items = items;
        // Redraws the whole section, which also rebinds every visible row with the current
        // category and style.
        notifyDataSetChanged();
    }

    public MainList.Data2Bean.NEWSLISTBean getItem(int position) {
        return items.get(position);
    }

    public void setItemClickListener(ItemClickListener<MainList.Data2Bean.NEWSLISTBean> itemClickListener) {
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
        // The cast holds because createHolder always builds a NewsViewHolder.
        bindItem((NewsViewHolder) holder, position);
    }

    public NewsViewHolder createHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        return new NewsViewHolder(new MainNewsView(context));
    }

    public void bindItem(NewsViewHolder newsViewHolder, final int position) {
        MainList.Data2Bean.NEWSLISTBean bean = getItem(position);
        MainNewsView itemView = (MainNewsView) newsViewHolder.itemView;
        itemView.setData(category, style, bean.PICTURE, bean.TITLE, bean.SUBTITLE);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets rows be tapped before any listener is set, and the bean is
                // fetched at click time for the position captured at bind.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, getItem(position), position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // One fixed view type for every row, matching the single holder kind built in
        // createHolder.
        return 5;
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder{
        public NewsViewHolder(View itemView) {
            super(itemView);
        }
    }
}
