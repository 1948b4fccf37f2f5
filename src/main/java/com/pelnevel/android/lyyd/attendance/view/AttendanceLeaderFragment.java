/*
 * Shows the boss view of one month's attendance: a month label, a headcount line, and an
 * expandable list of groups whose children are people. initViews builds the requester and adapter,
 * sets up a year-month picker and loads the current month; picking a month relabels the date and
 * loads again. Each load installs a new listener that fills the adapter on success and then, on
 * finish, shows content or the empty state. Tapping a person opens the personal attendance route
 * with their userId, and only one group stays expanded at a time.
 */
package com.pelnevel.android.lyyd.attendance.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.pelnevel.android.lyyd.attendance.adapter.AttendanceAdapter;
import com.pelnevel.android.lyyd.attendance.entity.AttendanceBossIndex;
import com.pelnevel.android.lyyd.attendance.request.AttendanceRequest;
import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.inspection.AppResources;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AttendanceLeaderFragment extends BaseFragmentEx {
    private TextView dateView;
    private TextView countView;
    private ExpandableListView groupListView;
    private AttendanceAdapter adapter;
    private TimePickerView pickerView;
    private AttendanceRequest requester;
    private MultiStateView stateView;
    //上次展开的分区下标
    private int expandedGroup = -1;

    public static AttendanceLeaderFragment newInstance() {
        AttendanceLeaderFragment fragment = new AttendanceLeaderFragment();
        Bundle bundle = new Bundle();
        // The arguments bundle is empty; parseArguments reads nothing and returns true.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getArguments();
    }

    @Override
    public boolean parseArguments(Bundle args) {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.attendance_fragment_leader;
    }

    @Override
    public void initViews() {
        dateView = (TextView) findView(AppResources.ViewIds.tvDate);
        countView = (TextView) findView(AppResources.ViewIds.tvCount);
        groupListView = (ExpandableListView) findView(AppResources.ViewIds.common_refresh_expandlv);
        stateView = (MultiStateView) findView(AppResources.ViewIds.common_multi_state_view);

        requester = new AttendanceRequest();

        // The requester and adapter must exist before loadMonthData runs, because its listener
        // writes to the adapter.
        adapter = new AttendanceAdapter();
        groupListView.setAdapter(adapter);

        initPicker();
        // The first load uses the current month in yyyy-MM, the same pattern the picker produces,
        // so both load paths send the same shape of value.
        String date = DateUtil.formatNow(new SimpleDateFormat("yyyy-MM"));
        dateView.setText(date);
        loadMonthData(date);
    }

    private void loadMonthData(String date) {
        // The requester keeps only one listener, so this one replaces any earlier one and also
        // receives events from requests that are still in flight.
        NetCallback<AttendanceBossIndex> cb = new ObjectCallback<AttendanceBossIndex>(AttendanceBossIndex.class) {
            @Override
            public void onSuccess(String code, String msg, String result, AttendanceBossIndex entity, Object data) {
               // Builds the label by concatenation, so a null num shows as the text "null" between
               // the two fixed words.
               countView.setText("考勤人数" + entity.num + "人");
               // Only onSuccess touches the adapter, so after a failed load the adapter keeps
               // whatever groups it held before.
               adapter.setGroups(entity.attendanceList);
            }

            @Override
            public void onFinish(Object data) {
                super.onFinish(data);
                // The choice depends on the adapter's current group count, not on whether this
                // load succeeded; groups left from an earlier month still count as content.
                if (adapter.getGroupCount() > 0) {
                    showContentView(stateView);
                } else {
                    showEmptyView(stateView);
                }
            }
        };
        requester.setBossIndexCallback(cb).requestBossIndex(date);
    }

    @Override
    public void initListeners() {
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is shown as a dialog, as set up in initPicker.
                pickerView.show(v);
            }
        });

        groupListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The tapped child's userId is sent as the "id" extra to the personal route.
                String objId = adapter.getChildBean(groupPosition,childPosition).userId;
                Bundle bundle = new Bundle();
                bundle.putString("id",objId);
                navigate(v.getContext(), "/attendance/personal", bundle);
                // Returning false reports the click as not consumed.
                return false;
            }
        });

        groupListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses the previously expanded group so only one stays open. For example,
                // with group 2 open, expanding group 5 collapses 2 and records 5; expanding the
                // recorded index again skips the collapse.
                if (expandedGroup != -1 && groupPosition != expandedGroup) {
                    groupListView.collapseGroup(expandedGroup);
                }
                expandedGroup = groupPosition;
            }
        });
    }

    private void initPicker() {
        // setType turns on only year and month, leaving day, hour, minute and second off, and
        // isDialog(true) builds the picker as a dialog.
        pickerView = new com.bigkoo.pickerview.builder.TimePickerBuilder(getContext(), new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the chosen Date as yyyy-MM before relabelling and reloading, matching
                // the label shown at start.
                String str = new SimpleDateFormat("yyyy-MM").format(date);
                dateView.setText(str);
                loadMonthData(str);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true)
                .build();
        ((Button) pickerView.findViewById(AppResources.ViewIds.btnCancel)).setTextColor(Color.parseColor("#333333"));
        final Dialog dialog = pickerView.getDialog();
        // When a dialog exists, its container is stretched to full width at the bottom with zero
        // side margins.
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            // The window is null-checked before the slide animation and bottom gravity are
            // applied.
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(AppResources.Styles.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
    }

    @Override
    public String getPageName() {
        // Returns null, with no page name supplied.
        return null;
    }


}
