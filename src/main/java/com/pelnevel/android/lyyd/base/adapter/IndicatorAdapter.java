/*
 * Shows a path of WayBean entries in a RecyclerView, with one TextView per entry labelled with its
 * BMMC. The last entry gets its own colour and no trailing arrow, and every other entry shows the
 * arrow. updateWays replaces the whole path and scrolls to its end. getLastWayCode reads the BMDM
 * of that same last entry, and a click on any entry hands its WayBean to the registered listener.
 */
package com.pelnevel.android.lyyd.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.AppResources.DrawableRes2;
import com.pelnevel.android.lyyd.base.AppResources.LayoutIds;
import com.pelnevel.android.lyyd.base.bean.SelectorInfo.WayBean;

import java.util.List;

public class IndicatorAdapter extends RecyclerView.Adapter {
    private List<WayBean> wayBeans;
    /**
     * Index 0 colours every entry except the last one, and index 1 colours only the last one.
     */
    private int[] colors = new int[]{Color.parseColor("#1B68B7"), Color.parseColor("#333333")};
    private OnWayClickListener listener;

    private Drawable arrowDrawable;

    public IndicatorAdapter(Context context) {
        // The bounds must be set here because setCompoundDrawables, unlike the IntrinsicBounds
        // variant, draws nothing for a drawable without bounds.
        arrowDrawable = context.getResources().getDrawable(DrawableRes2.mobile_campus_base_next);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
    }

    /**
     * Returns "-1" when no path has been set or the path is empty, and otherwise returns the BMDM
     * of the final entry.
     */
    public String getLastWayCode() {
        String code = "-1";
        if (wayBeans != null && wayBeans.size() != 0) {
            code = wayBeans.get(wayBeans.size() - 1).BMDM;
        }

        return code;
    }

    public List<WayBean> getWayBeans() {
        return wayBeans;
    }

    /**
     * 更新路径
     */
    public void updateWays(List<WayBean> wayBeans, RecyclerView recyclerView) {
        // A null or empty list is ignored, so the previous path stays on screen. The adapter keeps
        // the caller's list itself rather than a copy.
        if (wayBeans == null || wayBeans.size() == 0) {
            return;
        }
        this.wayBeans = wayBeans;
        notifyDataSetChanged();
        // Scrolling to the last position keeps the newest path entry visible once the path grows
        // wider than the view.
        recyclerView.scrollToPosition(getItemCount() - 1);
    }

    public void setOnWayClickListener(OnWayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return wayBeans == null ? 0 : wayBeans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((WayViewHolder) holder, position);
    }

    public WayViewHolder createHolder(ViewGroup parent, int viewType) {
        return new WayViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.mobile_campus_base_indicator, parent, false));
    }

    private WayBean getWay(int position) {
        return wayBeans.get(position);
    }

    public void bindItem(WayViewHolder holder, final int position) {
        TextView indicatorView = ((TextView) holder.itemView);
        indicatorView.setText(TextUtils.isEmpty(getWay(position).BMMC) ? "未知" : getWay(position).BMMC);
        // For three entries, positions 0 and 1 get colors[0] and the arrow, and position 2 gets
        // colors[1] with no drawable.
        indicatorView.setTextColor(position == getItemCount() - 1 ? colors[1] : colors[0]);
        indicatorView.setCompoundDrawables(null, null, position == getItemCount() - 1 ? null : arrowDrawable, null);

        // The listener is read when the click happens, so a listener set after binding still
        // receives clicks. The position was fixed at bind time.
        indicatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onWayClick(v, getWay(position));
            }
        });
    }

    /**
     * The item view is the inflated layout root itself, which bindItem casts directly to TextView.
     */
    static class WayViewHolder extends RecyclerView.ViewHolder {
        WayViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnWayClickListener {
        void onWayClick(View view, WayBean wayBean);
    }

}
