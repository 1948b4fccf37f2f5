/*
 * Lists to-do items as a vlayout section with a grey background and a 2-pixel divider height.
 * setItems supplies the list, bindHolder shows subject, start time and process name, and row taps
 * go to the registered listener. As in RepairAdapter, the first row can show a tip with a close
 * button, here only when tipThreshold is 10 or more. Closing it sets a static flag that belongs to
 * this class alone, so it does not affect RepairAdapter's tip.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.module.main.entity.IOfficeList.TODOBean.TODODATABean;

import java.util.List;

/**
 * 待办适配器
 */
public class TodoAdapter extends DelegateAdapter.Adapter {
    private List<TODODATABean> items;
    private LinearLayoutHelper layoutHelper;
    private OnTodoClickListener listener;
    private int tipThreshold;
    private int tipPosition;
    // 提示关闭后对所有实例保持关闭
    private static boolean tipDismissed;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of this section's holders.
        bindHolder((TodoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TodoAdapter(int tipThreshold) {
        super();

        this.layoutHelper = new LinearLayoutHelper();
        this.layoutHelper.setDividerHeight(2);
        this.layoutHelper.setBgColor(Color.parseColor("#f2f2f2"));
        this.tipThreshold = tipThreshold;
    }

    public void setTipPosition(int tipPosition) {
        this.tipPosition = tipPosition;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void setItems(List<TODODATABean> items) {
        // Keeps the caller's list reference and does not notify; the caller must refresh the
        // adapter afterwards.
        this.items = items;
    }

    public TodoViewHolder createHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new TodoViewHolder(LayoutInflater.from(context).inflate(AppResources.layout.mobile_campus_view_todo_item, parent, false));
    }

    public void bindHolder(TodoViewHolder holder, int position) {
        // items is non-null here because getItemCount reports 0 rows while it is null.
        final TODODATABean bean = items.get(position);

        // 数量达到阈值时在第一项显示提示，关闭前条目不可点击
        if (position == 0 && !tipDismissed && tipThreshold >= 10) {
            // Reached only for row 0, while the class-wide flag is unset and tipThreshold is at
            // least 10; e.g. 12 can show the tip, 9 never does.
            holder.remind.setVisibility(View.VISIBLE);
            holder.container.setClickable(false);
            holder.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set before notifyItemChanged(0), so the rebind of row 0 takes
                    // the else branch and the tip stays hidden.
                    tipDismissed = true;
                    holder.remind.setVisibility(View.GONE);
                    notifyItemChanged(0);
                    holder.container.setClickable(true);
                }
            });
        } else {
            // Both views are reset here because a recycled holder may have shown the tip before.
            holder.container.setClickable(true);
            holder.remind.setVisibility(View.GONE);
        }

        holder.title.setText(TextUtils.isEmpty(bean.subject) ? "" : bean.subject);
        holder.time.setText(TextUtils.isEmpty(bean.startTime) ? "" : bean.startTime);
        holder.location.setText(TextUtils.isEmpty(bean.processName) ? "" : bean.processName);
        // The listener field is read at tap time, so a listener set after binding still gets taps.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(v, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty section.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnTodoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets type 2, which differs from the 4, 7 and 8 of the other adapters here.
        return 2;
    }

    static class TodoViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        TextView location;

        LinearLayout remind;
        ImageView close;

        LinearLayout container;


        TodoViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(AppResources.id.tvTitle);
            time = (TextView) itemView.findViewById(AppResources.id.tvTime);
            location = (TextView) itemView.findViewById(AppResources.id.tvLocation);

            remind = (LinearLayout) itemView.findViewById(AppResources.id.llRemind);
            close = (ImageView) itemView.findViewById(AppResources.id.ivClose);

            container = (LinearLayout) itemView.findViewById(AppResources.id.llContainer);
        }
    }

    public interface OnTodoClickListener {
        void onItemClick(View v, TODODATABean bean);
    }
}
