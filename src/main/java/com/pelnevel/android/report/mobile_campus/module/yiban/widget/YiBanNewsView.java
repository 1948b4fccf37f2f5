/*
 * Compound view that displays one news entry as a cover image plus a title. Both constructors
 * inflate its layout and cache the two child views, after which callers fill them through setData.
 */
package com.pelnevel.android.report.mobile_campus.module.yiban.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.report.mobile_campus.AppResources;

public class YiBanNewsView extends FrameLayout {

    private ImageView imgNews;
    private TextView tvTitle;

    public YiBanNewsView(@NonNull Context context) {
        super(context);
        init();
    }

    public YiBanNewsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing this view as the parent, with attach set to true, makes the inflated views its
        // own children. That is why the lookups below find them, and why init must run before
        // setData touches either field.
        LayoutInflater.from(getContext()).inflate(AppResources.Layout.mobile_campus_view_yiban_news, this, true);
        imgNews = (ImageView) findViewById(AppResources.Id.imgNews);
        tvTitle = (TextView) findViewById(AppResources.Id.tvTitle);
    }

    public void setData(String title, String cover) {
        // The same default drawable fills all three drawable arguments of the load options, and
        // the cover string is handed to the loader as given.
        ImageLoader2.displayImage(0, cover, imgNews, ImageLoader2.createOptions(8, AppResources.Drawable2.mobile_campus_main_new_default,
                AppResources.Drawable2.mobile_campus_main_new_default, AppResources.Drawable2.mobile_campus_main_new_default, true));
        // A null or empty title is normalised to an empty string before it is set.
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
    }
}
