/*
 * Shows a row of three tappable actions (detail, report and notice), each of which can be hidden
 * on its own, and forwards taps on them to one DetailActionListener. It also shows a badge with a
 * notice count. The view fields are assigned only in bindViews, so every other method here expects
 * bindViews to have run first. The divider belongs to the detail/report pair and is hidden when
 * either of them is.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.MeetingResources;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.BaseWidget;

public class DetailActionsView extends BaseWidget {

    private LinearLayout detailLayout;
    private LinearLayout reportLayout;
    private ViewGroup noticeLayout;
    private TextView situationText;
    private View divider;
    private TextView noticeText;

    public DetailActionsView( Context context, ViewGroup parent ) {
        super(context, parent);
    }

    @Override
    protected View createView( LayoutInflater inflater, ViewGroup parent ) {
        // attachToRoot is false, so inflate only uses parent for layout params and returns the new
        // layout root without adding it to parent.
        return inflater.inflate(MeetingResources.LayoutRes.mobile_campus_meeting_view_detail_report_btn, parent, false);
    }

    public void hideNotice() {
        noticeLayout.setVisibility(View.GONE);
    }

    /**
     * Hiding either detail or report also hides the shared divider. No method here shows it again.
     */
    public void hideReport() {
        reportLayout.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    public void hideDetail() {
        detailLayout.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    @Override
    protected void bindViews( View rootView ) {
        super.bindViews(rootView);
        situationText = rootView.findViewById(MeetingResources.IdRes.tvSituation);
        reportLayout = rootView.findViewById(MeetingResources.IdRes.layoutReport);
        detailLayout = rootView.findViewById(MeetingResources.IdRes.layoutDetail);
        noticeLayout = rootView.findViewById(MeetingResources.IdRes.fl_notice);
        divider = rootView.findViewById(MeetingResources.IdRes.divider);
        noticeText = rootView.findViewById(MeetingResources.IdRes.tv_notice);
    }

    /**
     * The listener is captured by all three click handlers and is not null-checked, so a non-null
     * listener is required.
     */
    public void setActionListener( final DetailActionListener listener ) {
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                listener.showDetail();
            }
        });

        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                listener.showReport();
            }
        });

        noticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                listener.showNotice();
            }
        });
    }

    /**
     * Only GONE counts as hidden; a view set to INVISIBLE still makes this return false.
     */
    public boolean areAllHidden() {
        return detailLayout.getVisibility() == View.GONE && reportLayout.getVisibility() == View.GONE && noticeLayout.getVisibility() == View.GONE;
    }

    public void setNoticeCount( int count ) {
        // Zero or negative counts hide the badge, although the text is still set below (for
        // example, 0 gives a hidden "0").
        noticeText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // Counts are capped for display: 5 shows "5", 99 shows "99", 100 shows "99+".
        if ( count <= 99 ) {
            noticeText.setText(count + "");
        } else {
            noticeText.setText("99+");
        }
    }


    public interface DetailActionListener {
        void showDetail();

        void showReport();

        void showNotice();
    }
}
