/*
 * Shows repair orders as a vertical vlayout section. The host supplies the list with setItems and
 * a tap handler with setOnItemClickListener; createHolder inflates one row per order, and
 * bindHolder fills it with description, image, name and place. The first row can carry a tip with
 * a close button, and the row ignores taps while the tip shows. Closing the tip sets a class-wide
 * flag and rebinds row 0 without it. The layout helper is built once in the constructor and
 * returned to the DelegateAdapter, so setMargins applies to this whole section.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.module.main.entity.IOfficeList.REPAIRBean.REPAIRDATABean;

import java.util.List;

/**
 * 报修单适配器
 */
public class RepairAdapter extends DelegateAdapter.Adapter {
    private List<REPAIRDATABean> items;
    private LinearLayoutHelper layoutHelper;
    private OnRepairClickListener listener;
    /**
     * Passed in through the constructor and checked only in bindHolder: the tip can show when it
     * is 3 or more, so 5 can show it and 2 never does.
     */
    private int tipThreshold;
    // 提示关闭后对所有实例保持关闭
    private static boolean tipDismissed;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of this section's holders.
        bindHolder((RepairViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RepairAdapter(int tipThreshold) {
        super();
        this.layoutHelper = new LinearLayoutHelper();
        this.layoutHelper.setBgColor(-1);
        this.tipThreshold = tipThreshold;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void setItems(List<REPAIRDATABean> items) {
        // Keeps the caller's list reference and does not notify; the caller must refresh the
        // adapter after changing the list.
        this.items = items;
    }

    @NonNull
    public RepairViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new RepairViewHolder(LayoutInflater.from(context).inflate(AppResources.layout.mobile_campus_view_repair_item, parent, false));
    }

    public void setMargins(int left, int top, int right, int bottom) {
        // Margins go on the shared helper, so they apply to the section as a whole, not to single
        // rows.
        layoutHelper.setMargin(left, top, right, bottom);
    }

    public void bindHolder(@NonNull RepairViewHolder holder, int position) {
        // items is non-null here because getItemCount reports 0 rows while it is null.
        final REPAIRDATABean bean = items.get(position);
        // 数量达到阈值时在第一项显示提示，关闭前条目不可点击
        if (position == 0 && !tipDismissed && tipThreshold >= 3) {
            holder.remind.setVisibility(View.VISIBLE);
            holder.container.setClickable(false);
            holder.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The static flag is set before the rebind below, so row 0 then takes the else
                    // branch, and every RepairAdapter stops showing the tip.
                    tipDismissed = true;
                    holder.remind.setVisibility(View.GONE);
                    holder.container.setClickable(true);
                    // Rebinds row 0 of this adapter, which resets its views through the normal
                    // bind path.
                    notifyItemChanged(0);
                }
            });
        } else {
            holder.remind.setVisibility(View.GONE);
            holder.container.setClickable(true);
        }
        holder.title.setText(TextUtils.isEmpty(bean.PROBLEMDESC) ? "" : bean.PROBLEMDESC);
        // The image URL is the configured base URL with the row's IMAGESURL appended.
        ImageLoader2.displayImage(0, NetHostConfig.getBaseUrl() + bean.IMAGESURL, holder.icon, ImageLoader2.createOptions(false), null);
        holder.name.setText(TextUtils.isEmpty(bean.NAME) ? "" : bean.NAME);
        holder.location.setText(TextUtils.isEmpty(bean.PLACE) ? "" : bean.PLACE);
        // The listener field is read at tap time, so a listener set after binding still gets taps.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(v, bean);
                }
            }
        });
        // setOnClickListener makes the view clickable, so clickability is set again here to keep
        // the row dead while the tip is visible.
        holder.container.setClickable(holder.remind.getVisibility() != View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty section instead of an exception in bindHolder.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnRepairClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets type 4, while the other adapters here use 2, 7 and 8; the cast in
        // onBindViewHolder depends on this type's holders coming only from this adapter.
        return 4;
    }

    static class RepairViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;
        TextView name;
        TextView location;

        LinearLayout remind;
        ImageView close;

        RelativeLayout container;


        RepairViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(AppResources.id.tvTitle);
            icon = (ImageView) itemView.findViewById(AppResources.id.ivRepair);
            name = (TextView) itemView.findViewById(AppResources.id.tvName);
            location = (TextView) itemView.findViewById(AppResources.id.tvLocation);

            remind = (LinearLayout) itemView.findViewById(AppResources.id.llRemind);
            close = (ImageView) itemView.findViewById(AppResources.id.ivClose);

            container = (RelativeLayout) itemView.findViewById(AppResources.id.rlContainer);
        }
    }

    public interface OnRepairClickListener {
        void onItemClick(View v, REPAIRDATABean bean);
    }
}
