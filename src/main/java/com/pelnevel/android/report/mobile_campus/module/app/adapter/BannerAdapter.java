/*
 * Supplies a single full-width banner row at the top of a vlayout list. The whole banner list goes
 * to one AppBannerView, which handles the individual slides. setBanners swaps in a new list and
 * redraws the row, and the row exists even before any banners are set.
 */
package com.pelnevel.android.report.mobile_campus.module.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDXYBannerInfo;
import com.pelnevel.android.report.mobile_campus.module.app.widget.AppBannerView;

import java.util.ArrayList;

/**
 * 列表顶部的轮播图
 */
public class BannerAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setBanners is first called; it is passed as is to the view on every bind.
     */
    private ArrayList<YDXYBannerInfo> banners;

    public void setBanners(ArrayList<YDXYBannerInfo> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single layout helper, because this adapter always contributes exactly one item.
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppBannerView bannerView = new AppBannerView(parent.getContext());
        // The height is two fifths of the screen width, which keeps a 5:2 ratio on every device;
        // for example, 1080 px wide gives 1080 * 2 / 5 = 432 px.
        int height = parent.getResources().getDisplayMetrics().widthPixels * 2 / 5;
        bannerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract and no extra view
        // references are needed.
        return new RecyclerView.ViewHolder(bannerView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AppBannerView) holder.itemView).setData(banners);
    }

    @Override
    public int getItemCount() {
        // Always one row, whether banners is null, empty or filled.
        return 1;
    }
}
