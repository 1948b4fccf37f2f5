/*
 * Feeds the schedule section of a vlayout DelegateAdapter, with one MainScheduleView row per
 * Data1Bean in a linear layout. setItems replaces the list and refreshes the whole section.
 * bindItem uses TASK_TYPE to pick which bean fields supply the row's title and address, numbers
 * the row from 1, and wires a click that reports the bean and position to an optional
 * ItemClickListener.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.widget.ItemClickListener;
import com.pelnevel.android.report.mobile_campus.module.main.widget.MainScheduleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页日程adapter
 */

public class ScheduleAdapter2 extends DelegateAdapter.Adapter {
    /**
     * Held by reference and starting empty, so the section shows nothing until setItems. It must
     * not become null, because getItemCount and getItem read it directly.
     */
    private List<MainList.Data1Bean> items;
    private ItemClickListener<MainList.Data1Bean> itemClickListener;

    public ScheduleAdapter2() {
        this.items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder always builds a ScheduleViewHolder.
        bindItem((ScheduleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public MainList.Data1Bean getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<MainList.Data1Bean> items) {
        this.items = items;
        // Full refresh, which is needed anyway because each row's number depends on its position.
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener<MainList.Data1Bean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ScheduleViewHolder createHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // Each row is a fresh MainScheduleView that bindItem fills with a number, a title and an
        // address.
        return new ScheduleViewHolder(new MainScheduleView(context));
    }

    public void bindItem(ScheduleViewHolder scheduleViewHolder, final int position) {
        MainScheduleView itemView = (MainScheduleView) scheduleViewHolder.itemView;
        MainList.Data1Bean bean = getItem(position);
        String title = "";
        String address = "";
        // TASK_TYPE must be non-null, since a switch on a null String throws NullPointerException.
        // Only course and customCourse read KCMC and SKDD. Every other case, listed or not, reads
        // TITLE and ADDRESS.
        switch (bean.TASK_TYPE) {
            case "customSchedule"://自定义日程
                title = bean.TITLE;
                address = bean.ADDRESS;
                break;
            case "weekPlan"://周计划
                title = bean.TITLE;
                address = bean.ADDRESS;
                break;
            case "mymeeting"://会议
                title = bean.TITLE;
                address = bean.ADDRESS;
                break;
            // Course entries take their title from KCMC and their address from SKDD.
            case "course"://课程
                title = bean.KCMC;
                address = bean.SKDD;
                break;
            case "customCourse":
                title = bean.KCMC;
                address = bean.SKDD;
                break;
            case "oa_weekPlan":
                title = bean.TITLE;
                address = bean.ADDRESS;
                break;
            case "oa_customSchedule":
                title = bean.TITLE;
                address = bean.ADDRESS;
                break;
            case "oa_mymeeting":
                title = bean.TITLE;
                address = bean.ADDRESS;
                break;
            // Unknown task types fall back to TITLE and ADDRESS, so a new type still shows a row.
            default:
                title = bean.TITLE;
                address = bean.ADDRESS;
                break;
        }
        // Row numbers count from 1, so the third row, at position 2, shows "3".
        itemView.setData(String.valueOf(position + 1), title, address);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still works, and
                // getItem looks up the bean for the position captured at bind.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, getItem(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // One fixed view type for every row, matching the single holder kind built in
        // createHolder.
        return 4;
    }

    static class ScheduleViewHolder extends RecyclerView.ViewHolder {
        public ScheduleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
