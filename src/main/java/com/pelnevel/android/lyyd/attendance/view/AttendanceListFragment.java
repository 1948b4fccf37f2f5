/*
 * Shows a plain list of per-day attendance rows, each a date label plus an AttendanceDateStateView
 * that receives the whole AttendanceByDayBean. It loads nothing itself. The host calls showList
 * with an optional tip and the items; showList sets the tip's visibility, swaps the adapter's
 * list, and switches the state view to content or empty by row count. initViews must run before
 * showList, because showList uses the views and adapter that initViews creates.
 */
package com.pelnevel.android.lyyd.attendance.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.attendance.entity.AttendanceByDayBean;
import com.pelnevel.android.lyyd.attendance.widget.AttendanceDateStateView;
import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.inspection.AppResources;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;

public class AttendanceListFragment extends BaseFragmentEx {
    private ListView listView;
    private MultiStateView stateView;
    private AttendanceListAdapter adapter;
    private TextView tipsView;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.attendance_fragment_list;
    }

    /**
     * A null or empty tips string hides the tip line. A null items list counts as zero rows and
     * leads to the empty state.
     */
    public void showList(String tips, ArrayList<AttendanceByDayBean> items) {
        if (TextUtils.isEmpty(tips)) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setText(tips);
            tipsView.setVisibility(View.VISIBLE);
        }
        adapter.setItems(items);
        if (adapter.getCount() > 0) {
            showContentView(stateView);
        } else {
            showEmptyView(stateView);
        }
    }

    @Override
    public boolean parseArguments(Bundle bundle) {
        return true;
    }

    @Override
    public void initViews() {
        listView = (ListView) findView(AppResources.ViewIds.recyclerView);
        stateView = (MultiStateView) findView(AppResources.ViewIds.common_multi_state_view);
        tipsView = (TextView) findView(AppResources.ViewIds.tvTips);
        adapter = new AttendanceListAdapter();
        listView.setAdapter(adapter);

        // Until the first showList call, the empty state is shown.
        showEmptyView(stateView);
    }

    @Override
    public void initListeners() {

    }


    /**
     * The adapter keeps the caller's list by reference, since setItems assigns it without copying;
     * later changes to that list appear only after the next notifyDataSetChanged.
     */
    static class AttendanceListAdapter extends BaseAdapter {
        ArrayList<AttendanceByDayBean> items;

        public void setItems(ArrayList<AttendanceByDayBean> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list reports zero rows, so the ListView never calls getView before items are
            // set.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            return getItemAt(i);
        }

        public AttendanceByDayBean getItemAt(int i) {
            // There is no null or range check, so callers must pass an index below getCount.
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            View rootView;
            ViewHolder holder;
            Context context = parent.getContext();
            // When no recycled view is given, a row is inflated and its two child views are cached
            // in a ViewHolder stored as the tag; a recycled view reuses that holder from its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                rootView = LayoutInflater.from(context).inflate(AppResources.LayoutIds.attendance_view_date, parent, false);
                holder.dateView = (TextView) rootView.findViewById(AppResources.ViewIds.tvDate);
                holder.attendanceStateView = (AttendanceDateStateView) rootView.findViewById(AppResources.ViewIds.attendanceDateStateView);
                rootView.setTag(holder);
            } else {
                rootView = convertView;
                holder = (ViewHolder) rootView.getTag();
            }

            AttendanceByDayBean item = getItemAt(i);
            holder.dateView.setText(item.date);
            // The state view gets the whole bean, while the date label shows only its date field.
            holder.attendanceStateView.setData(item);

            return rootView;
        }

        static class ViewHolder {
            TextView dateView;
            AttendanceDateStateView attendanceStateView;
        }
    }
}
