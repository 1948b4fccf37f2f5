/*
 * Shows a trail of SelectorDepartment entries in a RecyclerView, kept in a LinkedList that grows
 * only at its tail through addDepartment and shrinks only from its tail through popToPosition or
 * clear. Each bind styles the last entry differently from the others: it gets the second color and
 * no trailing arrow, while earlier entries get the first color and the arrow drawable. Taps go to
 * an optional IndicatorClickListener with the entry and its index, and the caller decides whether
 * to pop back to it.
 */
package com.pelnevel.android.lyyd.base.selector.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorDepartment;

import java.util.LinkedList;

public class DepartmentIndicatorAdapter extends RecyclerView.Adapter {

    private LinkedList<SelectorDepartment> departments;
    private IndicatorClickListener listener;

    /**
     * Index 0 colors every entry except the last one, and index 1 colors the last one.
     */
    private int[] colors = new int[]{Color.parseColor("#1B68B7"), Color.parseColor("#333333")};
    /**
     * Bounds are set once in the constructor because setCompoundDrawables draws nothing for a
     * drawable that has no bounds; every row that shows an arrow shares this one instance.
     */
    private Drawable arrowDrawable;
    /**
     * Held only so addDepartment can scroll the new tail entry into view.
     */
    private RecyclerView recyclerView;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindIndicatorViewHolder((IndicatorViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIndicatorViewHolder(parent, viewType);
    }

    public DepartmentIndicatorAdapter(Context context, RecyclerView recyclerView) {
        this.departments = new LinkedList<>();
        arrowDrawable = context.getResources().getDrawable(R.mipmap.mobile_campus_base_next);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        this.recyclerView = recyclerView;
    }

    //添加子项
    public void addDepartment(SelectorDepartment department){
        // A null department is ignored. Otherwise the whole list is redrawn, not just the new row,
        // because the previous last entry must get its arrow and first color back.
        if (department == null){
            return;
        }
        departments.addLast(department);
        notifyDataSetChanged();
        recyclerView.scrollToPosition(getItemCount() - 1);
    }

    /**
     * Removes every entry and refreshes the view.
     */
    public void clear(){
        this.departments.clear();
        notifyDataSetChanged();
    }

    public void setListener(IndicatorClickListener listener) {
        this.listener = listener;
    }

    //回到指定节点
    public void popToPosition(int position){
        // Keeps entries 0 through position and drops the rest. A position outside the list is
        // ignored. So is the current last index, because nothing would be removed. Example: with 4
        // entries and position 1, the loop removes indexes 3 and 2, leaving 2 entries.
        if (position < 0 || position >= departments.size() - 1){
            return;
        }
        while (departments.size() - 1 > position){
            departments.removeLast();
        }
        notifyDataSetChanged();
    }

    //===========================================指示器===========================================
    static class IndicatorViewHolder extends RecyclerView.ViewHolder{

        IndicatorViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The layout's root must be a TextView, because bindIndicatorViewHolder casts itemView to
     * TextView.
     */
    public IndicatorViewHolder createIndicatorViewHolder(ViewGroup parent, int viewType) {
        return new IndicatorViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.mobile_campus_base_indicator, parent, false));
    }

    private SelectorDepartment getDepartment(int position){
        return departments.get(position);
    }

    /**
     * The click handler captures the position at bind time. Every change to the list calls
     * notifyDataSetChanged, so rows are rebound and the captured index matches the entry shown.
     */
    public void bindIndicatorViewHolder(IndicatorViewHolder holder, final int position) {
        TextView textView = (TextView) holder.itemView;
        // A null or empty name falls back to a fixed placeholder label.
        textView.setText(TextUtils.isEmpty(getDepartment(position).BMMC) ? "未知" : getDepartment(position).BMMC);
        textView.setTextColor(position == getItemCount() - 1 ? colors[1] : colors[0]);
        textView.setCompoundDrawables(null, null, position == getItemCount() - 1 ? null : arrowDrawable, null);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onIndicatorClick(v, getDepartment(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return departments == null ? 0 : departments.size();
    }

    /**
     * The view, entry and index are passed together so an implementation can hand the index
     * straight to popToPosition.
     */
    public interface IndicatorClickListener{

        void onIndicatorClick(View v, SelectorDepartment department, int position);

    }
    //===========================================指示器===========================================

}
