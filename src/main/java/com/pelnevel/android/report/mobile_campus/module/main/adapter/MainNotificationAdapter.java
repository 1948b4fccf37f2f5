/*
 * Shows the newest notification as one row of title and send time, with a separate "more" control.
 * With no notification set, the row shows the placeholder text and an empty date, but a tap still
 * calls onNotificationClick, passing null. Both taps go to one optional
 * OnNotificationClickListener.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainNotificationV2;

/**
 * 首页顶部的最新一条消息通知，没有时显示“暂无新消息”
 */
public class MainNotificationAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private MainNotificationV2 notification;
    private OnNotificationClickListener listener;

    public interface OnNotificationClickListener {
        void onNotificationClick(MainNotificationV2 item);

        void onMoreClick();
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the value; nothing is redrawn until the row is bound again.
     */
    public void setNotification(MainNotificationV2 notification) {
        this.notification = notification;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_main_item_notification, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(notification == null ? "暂无新消息" : notification.TITLE);
        ((TextView) holder.itemView.findViewById(R.id.tvDate)).setText(notification == null ? "" : notification.SENDTIME);
        // The field is read when tapped, so the listener gets the current value, which may be
        // null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNotificationClick(notification);
                }
            }
        });
        // tvMore has its own listener, so it takes its taps itself and the row's click does not
        // fire for them.
        holder.itemView.findViewById(R.id.tvMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Constant 29 is this row's own view type.
        return 29;
    }
}
