/*
 * A schedule list panel. setData takes the dataSchedule list of a MainMessageItem, copies it into
 * datas and rebuilds scheduleContainer with one ScheduleItemView per entry. A null item, or a null
 * or empty list, shows a placeholder message instead. A row click passes the matching
 * DataScheduleBean to the ScheduleClickListener, and the more button passes its view id. Both read
 * the listener when clicked.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.report.mobile_campus.AppResources.Color;
import com.pelnevel.android.report.mobile_campus.AppResources.Id;
import com.pelnevel.android.report.mobile_campus.AppResources.Layout;
import com.pelnevel.android.report.mobile_campus.AppResources.Strings;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.listener.ScheduleClickListener;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainMessageItem;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ScheduleViewLayout extends FrameLayout {
    private List<MainMessageItem.DataScheduleBean> datas;
    private ScheduleClickListener listener;
    private TextView schedule_more;
    private LinearLayout scheduleContainer;

    public ScheduleViewLayout(@NonNull Context context) {
        super(context);
        // Each constructor creates datas before init, so setData can always clear and refill it.
        datas = new ArrayList<>();
        init();
    }

    public ScheduleViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        datas = new ArrayList<>();
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(Layout.mobile_campus_view_schedule, this, true);
        scheduleContainer = (LinearLayout) findViewById(Id.scheduleContainer);
        schedule_more = (TextView) findViewById(Id.schedule_more);
        schedule_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMoreClick(view.getId());
                }
            }
        });
    }

    /**
     * @param mainMessageItem 主页消息
     */
    public void setData(MainMessageItem mainMessageItem) {
        // A null item and an item whose dataSchedule is null or empty both end in the same
        // placeholder.
        if (mainMessageItem == null) {
            inflateEmptyView();
            return;
        }

        if (mainMessageItem.dataSchedule == null || mainMessageItem.dataSchedule.isEmpty()) {
            inflateEmptyView();
        } else {
            // Copying the list means later changes to the caller's list do not change which item a
            // row's click reports.
            datas.clear();
            datas.addAll(mainMessageItem.dataSchedule);
            inflateView();
        }

    }

    /**
     * Replaces all rows with one centred text view, padded 30 dp above and below; its text comes
     * from a string resource.
     */
    private void inflateEmptyView() {
        scheduleContainer.removeAllViews();
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setGravity(Gravity.CENTER);
        textView.setText(Strings.mobile_campus_main_schedule_text);
        textView.setTextColor(getResources().getColor(Color.common_color_3));
        textView.setTextSize(15);
        textView.setPadding(0, DensityUtil2.dp2px(getContext(), 30), 0, DensityUtil2.dp2px(getContext(), 30));
        textView.setLayoutParams(layoutParams);
        scheduleContainer.addView(textView);
    }

    private void inflateView() {
        // Clearing first makes every setData a full rebuild rather than an append to earlier rows.
        scheduleContainer.removeAllViews();
        if (datas != null && !datas.isEmpty()) {
            for (int i = 0; i < datas.size(); i++) {
                ScheduleItemView scheduleItemView = new ScheduleItemView(getContext(), scheduleContainer);
                // Each row captures its own index. The click reads datas at that index when it
                // fires, so it follows whatever datas holds at that moment.
                final int position = i;
                scheduleItemView.getItemView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(datas.get(position));
                        }
                    }
                });
                scheduleItemView.bind(datas.get(i));
                // Only the last row hides its divider, so no line trails the list.
                if (i == datas.size() - 1) {
                    scheduleItemView.hideDivider();
                }
                scheduleContainer.addView(scheduleItemView.getItemView());
            }
        }
    }

    /**
     * The listener may be set before or after setData, because both the rows and the more button
     * look it up on each click.
     */
    public void setOnScheduleItemClickListener(ScheduleClickListener listener) {
        this.listener = listener;
    }
}
