/*
 * Lays out shortcut tools in a four-column vlayout grid. It reuses the app cell layout, with the
 * icon from pics and the title as the name. A tap opens toUrl in the web route with the title as
 * the bar title; entries without a URL do nothing. Unlike the app grids there is no outside
 * listener, because navigation happens here.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.Router;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.commond.CampusImageUrls;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷工具：点击打开对应网页
 */
public class ToolAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Empty until setItems, which keeps the caller's list itself; it must not be null because
     * getItemCount calls size.
     */
    private List<MainList.Data4Bean> items = new ArrayList<>();

    public void setItems(List<MainList.Data4Bean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Fixed at 4 columns; unlike AppGridAdapter, the auto-expand setting is left untouched.
        return new GridLayoutHelper(4);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_main_item_app, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MainList.Data4Bean item = items.get(position);
        ImageLoader2.displayImage(0, CampusImageUrls.imageUrl(item.pics), (ImageView) holder.itemView.findViewById(R.id.imgIcon),
                ImageLoader2.createOptions(0, R.drawable.icon, R.drawable.icon, R.drawable.icon, true));
        ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(item.title);
        // The shared layout has an unread badge, but tools have no count, so it is always hidden.
        holder.itemView.findViewById(R.id.tvNum).setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.toUrl)) {
                    Bundle bundle = new Bundle();
                    // Unlike MainBannerPagerAdapter, the item title goes to the page bar.
                    // Router.navigateWithAnim takes a plain context, so no activity cast is
                    // needed.
                    bundle.putString("navigationBarTitle", item.title);
                    bundle.putString("url", item.toUrl);
                    Router.navigateWithAnim(v.getContext(), RouteKeys.routerWeb, bundle);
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
        // Constant 27 keeps tool cells apart from the app grid cells, although both use the same
        // layout.
        return 27;
    }
}
