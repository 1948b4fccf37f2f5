/*
 * Simpler app tile with only an icon and a name. init inflates the layout and caches both views,
 * and setData loads the icon through ImageLoader2 and sets the name text.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.imageloader.DisplayOptions;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.commond.CampusImageUrls;

public class MainAppView2 extends FrameLayout {
    private ImageView img;
    private TextView tvName;

    public MainAppView2(@NonNull Context context) {
        super(context);
        init();
    }

    public MainAppView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_view_main_app2,this,true);
        img=findViewById(R.id.img);
        tvName=findViewById(R.id.tvName);
    }

    public void setData(String imgUrl,String name){
        // These are the same options as in the other app views: default_app_icon is passed for all
        // three drawable arguments.
        DisplayOptions netImgOptions =ImageLoader2.createOptions(
                0,
                com.pelnevel.android.report.mobile_campus.R.drawable.default_app_icon,
                com.pelnevel.android.report.mobile_campus.R.drawable.default_app_icon,
                com.pelnevel.android.report.mobile_campus.R.drawable.default_app_icon,
                true);
        // imgUrl is passed through CampusImageUrls.imageUrl before the image is loaded into img.
        ImageLoader2.displayImage(0,CampusImageUrls.imageUrl(imgUrl),img,netImgOptions);
        tvName.setText(name);
    }
}
