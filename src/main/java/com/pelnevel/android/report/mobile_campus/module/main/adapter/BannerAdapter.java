/*
 * Shows one image per entry in a vertical vlayout section, and the whole item view is the image.
 * Each image URL is built by CampusImageUrls.imageUrl from the entry's YYTB. A tap passes the
 * entry and its bound position to an optional ItemClickListener.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.commond.CampusImageUrls;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.widget.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页横幅：每个应用一张图片
 */
public class BannerAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Empty until setItems, which keeps the caller's list without copying; a null list would make
     * getItemCount throw.
     */
    private List<MainList.Data5Bean> items = new ArrayList<>();
    private ItemClickListener<MainList.Data5Bean> itemClickListener;

    public void setItems(List<MainList.Data5Bean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener<MainList.Data5Bean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_main_item_banner, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MainList.Data5Bean item = items.get(position);
        // The inflated root itself is cast to ImageView, so mobile_campus_main_item_banner needs
        // an ImageView as its root, or binding throws ClassCastException. The first createOptions
        // argument is 8 here, where the app grids pass 0. The banner default drawable fills all
        // three drawable slots.
        ImageLoader2.displayImage(0, CampusImageUrls.imageUrl(item.getYYTB()), (ImageView) holder.itemView,
                ImageLoader2.createOptions(8, R.drawable.mobile_campus_main_new_default, R.drawable.mobile_campus_main_new_default,
                        R.drawable.mobile_campus_main_new_default, true));
        // itemClickListener is read at tap time; with none set, a tap on the banner does nothing.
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
        // Constant 28 is this section's own view type.
        return 28;
    }
}
