/*
 * Pager adapter for a banner that wraps around without end. Whenever it has data it reports
 * Integer.MAX_VALUE pages and maps each position to an item with a modulo. Each page is a new
 * ImageView that loads the item's TP image and, on click, opens the item's URL through the web
 * route. setData swaps the list and notifies the pager.
 */
package com.pelnevel.android.report.mobile_campus.module.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDXYBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图的页面，页数不限，按位置取余循环显示
 */
public class AdBannerPagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * The list starts empty so that getCount works before setData is called. setData must be given
     * a non-null list, because getCount calls isEmpty on it.
     */
    private List<YDXYBannerInfo> data = new ArrayList<>();

    public AdBannerPagerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<YDXYBannerInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list returns 0, so the pager never calls instantiateItem and the modulo below
        // never divides by zero.
        return data.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with 3 items position 7 gives 7 % 3 = 1, the second item.
        final YDXYBannerInfo info = data.get(position % data.size());
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader2.loadImage(context, null, info.TP, imageView, true, null, 1);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web route gets an empty title and the item's URL. The cast requires the
                // pager's context to be a BaseActivity, or the click throws ClassCastException.
                Bundle bundle = new Bundle();
                bundle.putString("navigationBarTitle", "");
                bundle.putString("url", info.URL);
                ((BaseActivity) v.getContext()).navigate(v.getContext(), RouteKeys.routerWeb, bundle);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view itself, so this removes exactly the page that instantiateItem added.
        container.removeView((View) object);
    }
}
