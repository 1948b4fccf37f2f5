/*
 * Renders one app entry: an icon loaded from a URL, the app name from a YDAPPInfo.DATABean, an
 * optional HTML description and an unread badge. Both constructors call init, which inflates the
 * layout into this frame and caches the child views. setData then fills those views and switches
 * their visibility, so it relies on init having run first.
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
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

public class MainAppView extends FrameLayout {
    private LinearLayout layoutContainer;
    private ImageView img;
    private TextView tvName;
    private TextView tvDescription;
    /**
     * Unread badge view; it is null when the inflated layout has no view with that id, and setData
     * checks for that before using it.
     */
    private TextView tvNum;

    public MainAppView(@NonNull Context context) {
        super(context);
        init();
    }

    public MainAppView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_view_main_app,this,true);
        layoutContainer=findViewById(R.id.layoutContainer);
        img=findViewById(R.id.img);
        tvName=findViewById(R.id.tvName);
        tvDescription=findViewById(R.id.tvDescription);
        tvNum=findViewById(R.id.appage_app_unread_tv);
    }

    public void setData(String imgUrl,YDAPPInfo.DATABean bean,String desc){
        // The same default_app_icon drawable is passed for all three drawable arguments of the
        // options.
        DisplayOptions netImgOptions =ImageLoader2.createOptions(
                0,
                com.pelnevel.android.report.mobile_campus.R.drawable.default_app_icon,
                com.pelnevel.android.report.mobile_campus.R.drawable.default_app_icon,
                com.pelnevel.android.report.mobile_campus.R.drawable.default_app_icon,
                true);
        // The raw imgUrl is passed through CampusImageUrls.imageUrl before being loaded into img.
        ImageLoader2.displayImage(0,CampusImageUrls.imageUrl(imgUrl),img,netImgOptions);
        tvName.setText(bean.getYYMC());
        // When desc is null or empty, layoutContainer and the fl_icon frame get CENTER_VERTICAL so
        // the lone name line stays centred. Both casts require those views to sit directly in a
        // RelativeLayout.
        if(!TextUtils.isEmpty(desc)){
            // Html.fromHtml renders markup in the description as styled text instead of showing
            // the tags literally.
            tvDescription.setText(Html.fromHtml(desc));
            tvDescription.setVisibility(View.VISIBLE);
        } else {
            ((RelativeLayout.LayoutParams)layoutContainer.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
            ((RelativeLayout.LayoutParams)findViewById(R.id.fl_icon).getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
            tvDescription.setVisibility(View.GONE);
        }

        if (tvNum == null) return;

        // A non-empty unReadTip takes precedence over the count. A count is shown only when it is
        // positive and is capped, so 7 shows as "7" and 150 shows as "99+"; otherwise the badge is
        // hidden.
        if (!TextUtils.isEmpty(bean.unReadTip)) {
            tvNum.setText(bean.unReadTip);
            tvNum.setVisibility(View.VISIBLE);
        } else if (bean.unReadNum > 0) {
            tvNum.setText(bean.unReadNum > 99 ? "99+" : "" + bean.unReadNum);
            tvNum.setVisibility(View.VISIBLE);
        } else {
            tvNum.setVisibility(View.GONE);
        }
    }
}
