package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainNotification;

/**
 * 通知列表的一行：标题与发送时间，下有分隔线
 */
public class NotificationItemView {
    private final View itemView;

    public NotificationItemView(Context context, ViewGroup parent) {
        itemView = LayoutInflater.from(context).inflate(R.layout.mobile_campus_view_message_item, parent, false);
    }

    public View getItemView() {
        return itemView;
    }

    public void bind(MainNotification notification) {
        ((TextView) itemView.findViewById(R.id.tvTitle)).setText(notification.TITLE);
        ((TextView) itemView.findViewById(R.id.tvDate)).setText(notification.SENDTIME);
    }

    public void hideDivider() {
        itemView.findViewById(R.id.divider).setVisibility(View.GONE);
    }
}
