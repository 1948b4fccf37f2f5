/*
 * Labeled counter that shows an icon, a status prefix and a number of days. Its kind comes from
 * the custom "type" XML attribute, read before inflation. The constructors that take attributes
 * read type, inflate the layout, and call setState to choose the icon and prefix and show zero
 * days. setData then replaces the count while keeping the prefix chosen there.
 */
package com.pelnevel.android.lyyd.attendance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.inspection.AppResources;

public class AttendanceStateView extends FrameLayout {

    private TextView textView;
    private String type= "";
    /**
     * Prefix chosen by setState and reused by setData.
     */
    private String typeText = "";

    public AttendanceStateView(@NonNull Context context) {
        super(context);
    }

    public AttendanceStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCustomAttr(context, attrs);
        init();
    }

    public AttendanceStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCustomAttr(context, attrs);
        init();
    }

    /**
     * TypedArray.getString returns null when the attribute is absent. That null reaches the switch
     * in setState, so layouts using this view must set type.
     */
    private void initCustomAttr(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.styleable.attendance);
        type = ta.getString(AppResources.styleable.attendance_type);
        ta.recycle();
    }

    private void init() {
        LayoutInflater inflate = LayoutInflater.from(getContext());
        View view = inflate.inflate(AppResources.layout.attendance_view_text, this, true);
        textView = (TextView) view.findViewById(AppResources.id.tvState);
        setState(type);
    }


    private void setState(String type) {
        int img ;
        // Values other than Absense, NotSigned and Leave fall back to the absence icon and label.
        switch (type) {
            case "Absense":
                img= AppResources.drawable.attendance_shape_round_absenteeism;
                typeText = "缺勤：";
                break;
            case "NotSigned":
                img = AppResources.drawable.attendance_shape_round_lack_of_card;
                typeText = "缺卡：";
                break;
            case "Leave":
                img= AppResources.drawable.attendance_shape_round_vacate;
                typeText = "请假：";
                break;
            default:
                img = AppResources.drawable.attendance_shape_round_absenteeism;
                typeText = "缺勤:";
                break;
        }
        Drawable imgDrawable = getResources().getDrawable(img);
        textView.setCompoundDrawablesWithIntrinsicBounds(imgDrawable, null, null, null);
        // Starts at zero days until setData supplies a count.
        textView.setText(typeText+ "0天");
    }

    public String getType() {
        return type;
    }

    /**
     * Keeps the prefix from setState. For example, type Leave with data "3" shows "请假：3天".
     */
    public void setData(String data) {
        textView.setText(typeText+ data + "天");
    }


}
