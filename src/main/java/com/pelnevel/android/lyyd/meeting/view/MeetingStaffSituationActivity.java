/*
 * Shows a meeting's people groups in an expandable list, with every group opened at start. The
 * groups arrive not through the intent but as SelectionHolder's pending object, which the opening
 * screen must set first. The list is copied into a new ArrayList before the adapter gets it.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.widget.ExpandableListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.selector.holder.SelectionHolder;
import com.pelnevel.android.lyyd.meeting.MeetingResources;
import com.pelnevel.android.lyyd.meeting.adapter.StaffSituationAdapter;
import com.pelnevel.android.lyyd.meeting.entity.MeetingObj;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员情况：会议详情交来的各组人员（拟参加、未确认、不参加与原因、校外人员与通知情况），各组展开
 */
public class MeetingStaffSituationActivity extends BaseActivityEx {

    @Override
    protected int getLayoutId() {
        return MeetingResources.LayoutIds.mobile_campus_meeting_activity_staff_situation;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle("人员情况");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViews() {
        ExpandableListView listView = findView(MeetingResources.IdRes2.exListView);
        StaffSituationAdapter adapter = new StaffSituationAdapter();
        Object extra = SelectionHolder.takePendingObject();
        // A null pending object gives an empty list; otherwise it is cast unchecked to a list of
        // EXTRABean and copied.
        adapter.setGroups(extra == null ? new ArrayList<MeetingObj.EXTRABean>() : new ArrayList<>((List<MeetingObj.EXTRABean>) extra));
        listView.setAdapter(adapter);
        // Expansion runs after setAdapter, because expandGroup works on the adapter's groups.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }
}
