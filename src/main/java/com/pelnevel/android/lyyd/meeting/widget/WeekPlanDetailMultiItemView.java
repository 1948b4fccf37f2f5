/*
 * Shows a week plan detail item with an icon and title on top and its values stacked below, one
 * TextView per value inside multi_container. setData() clears earlier value rows and sets the
 * title, then builds the rows in code with the same text size, padding and color.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.MeetingResources;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;

/**
 * 周计划详情 item(一行 ，标题在上，内容在下，内容可能为多行)
 */
public class WeekPlanDetailMultiItemView extends FrameLayout {
    private TextView tvTitle;
    private LinearLayout multi_container;

    public WeekPlanDetailMultiItemView(@NonNull Context context) {
        super(context);
        init();
    }

    public WeekPlanDetailMultiItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(MeetingResources.LayoutIds.mobile_campus_meeting_view_weekplan_detail_multi_item, this, true);
        tvTitle = findViewById(MeetingResources.IdRes2.tvTitle);
        multi_container = findViewById(MeetingResources.IdRes2.multi_container);
    }

    public void setData(int drawableId, String title, String... str) {
        // Clears rows from an earlier call so that values don't pile up.
        multi_container.removeAllViews();
        Drawable drawable = getResources().getDrawable(drawableId);
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvTitle.setText(title);

        // Calling setData without values passes an empty array, and null only comes from an
        // explicit null argument. Both cases add one blank row instead of none.
        if (str == null || str.length == 0) {
            TextView view = new TextView(getContext());
            view.setText("");
            // setTextSize(float) takes scaled pixels, so 16 means 16sp.
            view.setTextSize(16);
            view.setGravity(Gravity.CENTER_VERTICAL);
            int padding = DensityUtil2.dp2px(getContext(),12);
            view.setPadding(0, padding, 0, padding);
            view.setTextColor(getResources().getColor(MeetingResources.ColorRes.common_color_1));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            multi_container.addView(view);
        } else {
            // Example: setData(icon, title, "A", "B") adds two rows, "A" above "B", in argument
            // order.
            for (String val : str) {
                TextView view = new TextView(getContext());
                view.setText(val);
                view.setTextSize(16);
                view.setGravity(Gravity.CENTER_VERTICAL);
                int padding = DensityUtil2.dp2px(getContext(),12);
                view.setPadding(0, padding, 0, padding);
                // Each value row is at least 47dp high, even when its text is short. The blank row
                // has no such minimum.
                view.setMinHeight(DensityUtil2.dp2px(getContext(),47));
                view.setTextColor(getResources().getColor(MeetingResources.ColorRes.common_color_1));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
                multi_container.addView(view);
            }
        }
    }
}
