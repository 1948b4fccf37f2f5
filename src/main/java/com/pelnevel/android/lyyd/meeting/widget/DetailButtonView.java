/*
 * Wraps an inflated clickable row that holds a situation text view. The caller can set its text,
 * an optional leading icon, and a click handler on the row's layout container. Each setter uses
 * fields filled in bindViews, so they only work after binding.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.MeetingResources.IdRes2;
import com.pelnevel.android.lyyd.meeting.MeetingResources.LayoutIds;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.BaseWidget;

public class DetailButtonView extends BaseWidget {
    private LinearLayout detailLayout;
    private TextView situationView;

    public DetailButtonView(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parentView) {
        return inflater.inflate(LayoutIds.mobile_campus_meeting_view_detail_btn, parentView, false);
    }

    /**
     * 设置图标，如果需要
     */
    public void setIcon(int resId) {
        // A resId of 0 leaves any current icon untouched. Otherwise the drawable is placed at the
        // left edge at its intrinsic size.
        if (resId != 0) {
            Drawable emptyDrawable = context.getResources().getDrawable(resId);
            situationView.setCompoundDrawablesWithIntrinsicBounds(emptyDrawable, null, null, null);
        }
    }

    public void setSituation(String situation) {
        situationView.setText(situation);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        detailLayout = (LinearLayout) view.findViewById(IdRes2.layoutDetail);
        situationView = (TextView) view.findViewById(IdRes2.tvSituation);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // Only the detailLayout container takes clicks, not the whole inflated view, so taps
        // outside that container do nothing.
        detailLayout.setOnClickListener(listener);
    }

}
