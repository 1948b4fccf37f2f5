/*
 * Shows one detail line with an icon and title on the left and a value next to them. setData()
 * fills all three. enablePhoneLink() can be called afterwards to make the value tappable, so that
 * it opens the phone dialer with the value as the number, and to color it blue.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.MeetingResources;

/**
 * 周计划详情item(一行 左侧图片 标题 右侧内容)
 */
public class WeekPlanDetailItemView extends FrameLayout {

    private TextView tvTitle;
    private TextView tvValue;

    public WeekPlanDetailItemView(@NonNull Context context) {
        super(context);
        init();
    }

    public WeekPlanDetailItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(MeetingResources.LayoutIds.mobile_campus_meeting_view_weekplan_detail_item, this, true);
        tvTitle = findViewById(MeetingResources.IdRes2.tvTitle);
        tvValue = findViewById(MeetingResources.IdRes2.tvValue);
    }

    /**
     * drawableId must be a valid drawable resource, or getDrawable throws.
     */
    public void setData(int drawableId, String title, String value) {
        Drawable drawable = getResources().getDrawable(drawableId);
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvTitle.setText(title);
        tvValue.setText(value);
    }

    /**
     * The value text is read at click time, so a later setData() changes the number that gets
     * dialed.
     */
    public void enablePhoneLink() {
        tvValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 用intent启动拨打电话
                if (!TextUtils.isEmpty(tvValue.getText().toString().trim())) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself. The value is trimmed, so "  12345 " dials "12345".
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + tvValue.getText().toString().trim()));
                    getContext().startActivity(intent);
                }
            }
        });

        // The blue color marks the value as a link.
        tvValue.setTextColor(getResources().getColor(MeetingResources.ColorRes.ybg_blue));
    }

    /**
     * Builds a ColorStateList from three colors matched by position with the pressed, selected and
     * empty state sets.
     */
    private ColorStateList createColorStateList(int normal, int pressed, int focused) {
        int[] colors = new int[]{normal, pressed, focused};
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_selected};
        states[2] = new int[]{};  // 注意：这里如果前面两个值都满足不了，将使用这里的值
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }
}
