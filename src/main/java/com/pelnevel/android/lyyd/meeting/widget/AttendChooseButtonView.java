/*
 * Wraps an inflated two-option row as a reusable widget: one text view for attending and one for
 * not attending, both wired by the caller to a single click listener.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.MeetingResources.IdRes2;
import com.pelnevel.android.lyyd.meeting.MeetingResources.LayoutIds;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.BaseWidget;

public class AttendChooseButtonView extends BaseWidget {
    private TextView noAttendView;
    private TextView attendView;

    public AttendChooseButtonView(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parentView) {
        // Inflated without attaching to parentView, so whoever hosts the widget decides where the
        // returned view is added.
        return inflater.inflate(LayoutIds.mobile_campus_meeting_view_attend_choose_btn, parentView, false);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        noAttendView = (TextView) view.findViewById(IdRes2.tvNoAttend);
        attendView = (TextView) view.findViewById(IdRes2.tvAttend);
    }

    /**
     * Both options share one listener, so it must tell them apart by the clicked view's id.
     * Calling this before bindViews has run hits null fields.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        noAttendView.setOnClickListener(listener);
        attendView.setOnClickListener(listener);
    }

}
