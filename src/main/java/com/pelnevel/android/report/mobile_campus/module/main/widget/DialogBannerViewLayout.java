package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.Router;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainMessageItem;

import java.util.List;

/**
 * 弹窗中的横幅图片，左右滑动，点击打开对应网页
 */
public class DialogBannerViewLayout extends ViewPager {

    public DialogBannerViewLayout(Context context) {
        super(context);
    }

    public DialogBannerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(MainMessageItem item) {
        final List<MainMessageItem.DataBannerBean> banners = item.dataBanner;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final MainMessageItem.DataBannerBean banner = banners.get(position);
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader2.displayImage(0, ImageLoader2.getImageUrl(banner.TP), imageView, ImageLoader2.createOptions(false));
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(banner.URL)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("navigationBarTitle", banner.BT);
                            bundle.putString("url", banner.URL);
                            Router.navigateWithAnim(v.getContext(), RouteKeys.routerWeb, bundle);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
