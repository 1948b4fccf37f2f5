/*
 * Shows one app entry as an icon with an unread-count badge, filled by setData after init has
 * inflated the layout and found both views. setData hides the whole view for a null bean and
 * otherwise chooses the icon source from the entry's YYID.
 */
package com.pelnevel.android.report.mobile_campus.module.app.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.imageloader.DisplayOptions;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.commond.CampusImageUrls;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

public class CollapseAppView extends FrameLayout {
    private ImageView iv_icon;
    private TextView tv_num;
    //图片加载配置（网络图片）
    private final DisplayOptions options = ImageLoader2.createOptions(Integer.valueOf(0), Integer.valueOf(AppResources.Drawable2.default_app_icon), Integer.valueOf(AppResources.Drawable2.default_app_icon), Integer.valueOf(AppResources.Drawable2.default_app_icon), true);

    public CollapseAppView(@NonNull Context context) {
        super(context);
        init();
    }

    public CollapseAppView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setData(YDAPPInfo.DATABean bean) {
        // A null bean only hides the view; the badge and icon keep whatever they showed before.
        setVisibility(bean == null ? GONE : VISIBLE);
        if (bean!=null){
            // Counts of zero or less hide the badge, and counts above 99 are capped, so 150 shows
            // 99+ and 7 shows 7.
            if (bean.unReadNum > 0) {
                tv_num.setVisibility(VISIBLE);
                tv_num.setText(bean.unReadNum > 99 ? "99+" : "" + bean.unReadNum);
            } else {
                tv_num.setVisibility(GONE);
            }
            // The constant-first equals tolerates a null YYID, but the next branch calls equals on
            // it, so a non-null bean needs a non-null YYID.
            if ("ellipsisState".equals(bean.getYYID())) {
                iv_icon.setImageResource(AppResources.Drawable2.mobile_campus_app_more);
            } else if (bean.getYYID().equals("yibaogao")) {
                // This entry uses a bundled mipmap through Glide instead of a network image,
                // without animation and with the icon drawable as placeholder.
                Glide.with(getContext()).load(Integer.valueOf(AppResources.Mipmap.mobile_campus_ybg)).dontAnimate().placeholder(AppResources.Drawable2.icon).into(iv_icon);
            } else {
                // Every other entry loads a remote icon whose URL CampusImageUrls builds from
                // YYTB, with the default app icon in the option's drawable slots.
                ImageLoader2.displayImage(0, CampusImageUrls.imageUrl(bean.getYYTB()), iv_icon, options);
            }
        }
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(AppResources.Layout.mobile_campus_item_app_title_icon,this,true);

        iv_icon = findViewById(AppResources.Id.iv_app_icon);
        tv_num = findViewById(AppResources.Id.appage_app_unread_tv);
    }
}
