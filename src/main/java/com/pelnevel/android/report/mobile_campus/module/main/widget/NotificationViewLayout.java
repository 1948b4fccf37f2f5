/*
 * A notification list panel. setData copies the given notifications into datas and rebuilds
 * notificationContainer with one NotificationItemView per entry. When the list is null or empty,
 * it shows a placeholder message instead. A row click passes the matching MainNotification to the
 * NotificationClickListener, and the more button passes its view id. Both read the listener at
 * click time, so it may be set before or after setData.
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
import com.pelnevel.android.report.mobile_campus.module.main.adapter.listener.NotificationClickListener;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainNotification;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class NotificationViewLayout extends FrameLayout {
    private NotificationClickListener listener;
    private List<MainNotification> datas;
    private TextView notification_more;
    private LinearLayout notificationContainer;

    public NotificationViewLayout(@NonNull Context context) {
        super(context);
        // Each constructor creates datas before init, so setData can always clear and refill it.
        datas = new ArrayList<>();
        init();
    }

    public NotificationViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        datas = new ArrayList<>();
        init();
    }

    public NotificationViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        datas = new ArrayList<>();
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(Layout.mobile_campus_view_notification, this, true);
        notificationContainer = (LinearLayout) findViewById(Id.notificationContainer);
        notification_more = (TextView) findViewById(Id.notification_item_more);
        notification_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMoreClick(view.getId());
                }
            }
        });
    }

    private void inflateView() {
        // Clearing first makes every setData a full rebuild rather than an append to earlier rows.
        notificationContainer.removeAllViews();
        if (datas != null && !datas.isEmpty()) {
            for (int i = 0; i < datas.size(); i++) {
                NotificationItemView notificationItemView = new NotificationItemView(getContext(), notificationContainer);
                // Each row captures its own index. The click reads datas at that index when it
                // fires, so it follows whatever datas holds at that moment.
                final int position = i;
                notificationItemView.getItemView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(datas.get(position));
                        }
                    }
                });
                notificationItemView.bind(datas.get(i));
                // Only the last row hides its divider, so no line trails the list.
                if (i == datas.size() - 1) {
                    notificationItemView.hideDivider();
                }
                notificationContainer.addView(notificationItemView.getItemView());
            }
        }
    }

    /**
     * Replaces all rows with one centred text view, padded 30 dp above and below; DensityUtil2
     * converts the dp to pixels.
     */
    private void inflateEmptyView() {
        notificationContainer.removeAllViews();
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setGravity(Gravity.CENTER);
        textView.setText("您暂时没有任何消息");
        textView.setTextColor(getResources().getColor(Color.common_color_3));
        textView.setTextSize(15);
        textView.setPadding(0, DensityUtil2.dp2px(getContext(), 30), 0, DensityUtil2.dp2px(getContext(), 30));
        textView.setLayoutParams(layoutParams);
        notificationContainer.addView(textView);
    }

    public void setData(List<MainNotification> notifications) {
        if (notifications == null || notifications == null || notifications.isEmpty()) {
            inflateEmptyView();
        } else {
            // Copying the list means later changes to the caller's list do not change which item a
            // row's click reports.
            datas.clear();
            datas.addAll(notifications);
            inflateView();
        }
    }

    public void setOnNotificationClickListener(NotificationClickListener listener) {
        this.listener = listener;
    }
}
