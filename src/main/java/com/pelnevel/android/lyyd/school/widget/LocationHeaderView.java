/*
 * Header bar that inflates a layout holding a location TextView and forwards taps on that text to
 * an optional OnLocationListener. init inflates the layout, then finds the view, then attaches the
 * listener. This order matters because the click listener is set on the view that findView looks
 * up.
 */
package com.pelnevel.android.lyyd.school.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.school.R;

public class LocationHeaderView extends FrameLayout {

    /**
     * May be set at any time, because the click handler reads the field at tap time; while it is
     * null, taps do nothing.
     */
    public void setOnLocationListener(OnLocationListener onLocationListener) {
        this.onLocationListener = onLocationListener;
    }

    public interface OnLocationListener{
        void onClick(View view);
    }

    private OnLocationListener onLocationListener;

    public LocationHeaderView(@NonNull Context context) {
        super(context);
        init();
    }

    public LocationHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_school_location_header,this,true);
        findView();
        setListener();
    }

    private TextView tv_location;

    private void setListener(){
        tv_location.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLocationListener != null){
                    onLocationListener.onClick(v);
                }
            }
        });
    }

    private void findView(){
        tv_location = (TextView) this.findViewById(R.id.tv_location);
    }

    public void setText(String s){
        // Null or empty text is ignored, so the previous text stays on screen.
        if(!TextUtils.isEmpty(s) && tv_location != null) tv_location.setText(s);
    }

}
