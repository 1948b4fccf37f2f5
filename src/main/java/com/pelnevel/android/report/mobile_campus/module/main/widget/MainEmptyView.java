/*
 * Empty-state view showing an image and a tip. init inflates the layout and caches both views, and
 * setData sets them from a drawable resource id and a string.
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

import com.pelnevel.android.report.mobile_campus.R;

public class MainEmptyView extends FrameLayout {
    private ImageView img;
    private TextView tvTips;

    public MainEmptyView(@NonNull Context context) {
        super(context);
        init();
    }

    public MainEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_view_main_empty,this,true);
        img=findViewById(R.id.img);
        tvTips=findViewById(R.id.tvTips);
    }

    public void setData(int imgId,String tips){
        // imgId must be a valid drawable resource id; it is set directly from resources, with no
        // network loading.
        img.setImageResource(imgId);
        tvTips.setText(tips);
    }
}
