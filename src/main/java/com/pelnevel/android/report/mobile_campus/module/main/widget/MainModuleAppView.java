/*
 * Module app tile with an icon, a name and an optional HTML description. It works like the app
 * view but has no unread badge and takes plain strings instead of a bean. init inflates the layout
 * and caches the views. setData loads the icon and sets the name, then either shows the
 * description or hides it and re-centres the rest.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.imageloader.DisplayOptions;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.commond.CampusImageUrls;

public class MainModuleAppView extends FrameLayout {
    private LinearLayout layoutContainer;
    private ImageView img;
    private TextView tvName;
    private TextView tvDescription;

    public MainModuleAppView(@NonNull Context context) {
        super(context);
        init();
    }

    public MainModuleAppView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_view_main_module_app,this,true);
        layoutContainer=findViewById(R.id.layoutContainer);
        img=findViewById(R.id.img);
        tvName=findViewById(R.id.tvName);
        tvDescription=findViewById(R.id.tvDescription);
    }

    public void setData(String imageUrl,String name,String description){
        // default_app_icon is passed for all three drawable arguments, as in the other app tiles.
        DisplayOptions netImgOptions =ImageLoader2.createOptions(
                0,
                com.pelnevel.android.report.mobile_campus.R.drawable.default_app_icon,
                com.pelnevel.android.report.mobile_campus.R.drawable.default_app_icon,
                com.pelnevel.android.report.mobile_campus.R.drawable.default_app_icon,
                true);
        ImageLoader2.displayImage(0,CampusImageUrls.imageUrl(imageUrl),img,netImgOptions);
        tvName.setText(name);
        // When description is null or empty, layoutContainer and img get CENTER_VERTICAL so the
        // lone name stays centred. Here the rule goes on the icon image itself rather than an icon
        // frame, and both casts require a RelativeLayout parent.
        if(!TextUtils.isEmpty(description)){
            // Html.fromHtml turns markup in the description into styled text.
            tvDescription.setText(Html.fromHtml(description));
            tvDescription.setVisibility(View.VISIBLE);
        } else {
            ((RelativeLayout.LayoutParams)layoutContainer.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
            ((RelativeLayout.LayoutParams)img.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
            tvDescription.setVisibility(View.GONE);
        }
    }
}
