/*
 * Renders one meeting from a MeetingObj as a title, a cancel state and a list of labelled rows.
 * setData rebuilds the row list on each call and adds a row only for fields that have text. When
 * the meeting is active and belongs to the current user, a cancel button opens an edit dialog.
 * That dialog collects a non-blank reason and hands it to the CancelListener; the view itself does
 * not cancel anything.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.meeting.MeetingResources.DrawableIds;
import com.pelnevel.android.lyyd.meeting.MeetingResources.IdRes2;
import com.pelnevel.android.lyyd.meeting.MeetingResources.LayoutIds;
import com.pelnevel.android.lyyd.meeting.MeetingResources.StringIds;
import com.pelnevel.android.lyyd.meeting.entity.MeetingObj;
import com.pelnevel.android.lyyd.meeting.util.TimeRangeFormat;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;

public class WeekPlanDetailView extends FrameLayout {
    private TextView tvTitle;
    private ImageView imgCancel;
    private TextView tvCancelContent;
    private TextView btnCancel;
    private LinearLayout layoutContainer;
    /**
     * Public, and also set through setCancelMeetingListener. When it is null, a confirmed reason
     * is dropped.
     */
    public CancelListener cancelListener;

    public WeekPlanDetailView(@NonNull Context context) {
        super(context);
        init();
    }

    public WeekPlanDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Attaching to this FrameLayout makes the layout's views its children, which is what lets
        // the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(LayoutIds.mobile_campus_meeting_view_weekplan_detail,
                this, true);
        tvTitle = (TextView) findViewById(IdRes2.tvTitle);
        imgCancel = (ImageView) findViewById(IdRes2.imgCancel);
        tvCancelContent = (TextView) findViewById(IdRes2.tvCancelContent);
        btnCancel = (TextView) findViewById(IdRes2.btnCancel);
        layoutContainer = (LinearLayout) findViewById(IdRes2.layoutContainer);
    }

    public void setData(MeetingObj data) {
        Context context = getContext();
        // Cleared first, so calling setData again replaces the rows instead of appending a second
        // set.
        layoutContainer.removeAllViews();

        // STATUS must be non-null because equals is called on it. When STATUS is "1",
        // IS_CURRENT_USER_PLAN must be non-null as well.
        tvTitle.setText(data.TITLE);
        // STATUS "0" shows the cancel icon and reason text and hides the button. For any other
        // value that is not the current user's active plan, all three are hidden.
        if (data.STATUS.equals("0")) {
            imgCancel.setVisibility(VISIBLE);
            tvCancelContent.setVisibility(VISIBLE);
            tvCancelContent.setText(data.QXLY);
            btnCancel.setVisibility(GONE);
        } else if (data.STATUS.equals("1") && data.IS_CURRENT_USER_PLAN.equals("1")) {
            tvCancelContent.setVisibility(GONE);
            imgCancel.setVisibility(GONE);
            btnCancel.setVisibility(VISIBLE);
            // Only this branch attaches a listener. In the other branches the button is hidden, so
            // a listener left from an earlier call cannot be clicked.
            btnCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog(view);
                }
            });
        } else {
            imgCancel.setVisibility(GONE);
            tvCancelContent.setVisibility(GONE);
            btnCancel.setVisibility(GONE);
        }

        // Rows come in a fixed order: location, time, organizer, host, contact, phone, leaders,
        // attendees, external people. Each row appears only when its field is non-empty.
        if (!TextUtils.isEmpty(data.ADDRESS)) {
            WeekPlanDetailItemView dItemView = new WeekPlanDetailItemView(context);
            dItemView.setData(DrawableIds.mobile_campus_meeting_local_2, "会议地点", data.ADDRESS);
            layoutContainer.addView(dItemView);
        }
        // The time row needs both start and end; with only one of them, the row is omitted.
        if (!TextUtils.isEmpty(data.KSSJ) && !TextUtils.isEmpty(data.JSSJ)) {
            WeekPlanDetailItemView dItemView = new WeekPlanDetailItemView(context);
            dItemView.setData(DrawableIds.mobile_campus_meeting_time_2, "会议时间", TimeRangeFormat.format(data.KSSJ, data.JSSJ));
            layoutContainer.addView(dItemView);
        }
        if (!TextUtils.isEmpty(data.JBDW)) {
            WeekPlanDetailItemView dItemView = new WeekPlanDetailItemView(context);
            dItemView.setData(DrawableIds.mobile_campus_meeting_class, "举办单位", data.JBDW);
            layoutContainer.addView(dItemView);
        }
        if (!TextUtils.isEmpty(data.ZCR)) {
            WeekPlanDetailItemView dItemView = new WeekPlanDetailItemView(context);
            dItemView.setData(DrawableIds.mobile_campus_meeting_staff, "主持人", data.ZCR);
            // Only the host row gets explicit params: a 12 dp top margin, converted to pixels,
            // that separates it from the rows above.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DensityUtil2.dp2px(getContext(), 12.0F);
            dItemView.setLayoutParams(layoutParams);
            layoutContainer.addView(dItemView);
        }
        if (!TextUtils.isEmpty(data.LXR)) {
            WeekPlanDetailItemView dItemView = new WeekPlanDetailItemView(context);
            dItemView.setData(DrawableIds.mobile_campus_meeting_contacts, "联系人", data.LXR);
            layoutContainer.addView(dItemView);
        }
        if (!TextUtils.isEmpty(data.LXRDH)) {
            WeekPlanDetailItemView dItemView = new WeekPlanDetailItemView(context);
            // Only the phone row has its phone link enabled.
            dItemView.enablePhoneLink();
            dItemView.setData(DrawableIds.mobile_campus_meeting_contact_number, "联系电话", data.LXRDH);
            layoutContainer.addView(dItemView);
        }
        if (!TextUtils.isEmpty(data.CHLD)) {
            WeekPlanDetailItemView dItemView = new WeekPlanDetailItemView(context);
            // Line breaks are stripped, so the names display as one run of text.
            dItemView.setData(DrawableIds.mobile_campus_meeting_staff, "参会领导", data.CHLD.replace("\n", ""));
            layoutContainer.addView(dItemView);
        }
        if (!TextUtils.isEmpty(data.CHRY)) {
            // Attendees use the long-text item with 7 as its last argument, unlike the single-line
            // items above.
            WeekPlanDetailLongTextItemView itemView = new WeekPlanDetailLongTextItemView(context);
            itemView.setData(DrawableIds.mobile_campus_meeting_staff, "参会人员", data.CHRY.replace("\n", ""), 7);
            layoutContainer.addView(itemView);
        }
        // The literal text "null" is treated like an empty field.
        if (!TextUtils.isEmpty(data.FNBRY) && !"null".equals(data.FNBRY)) {
            WeekPlanDetailMultiItemView multiItemView = new WeekPlanDetailMultiItemView(context);
            // A value without commas goes in as one entry. Otherwise it is split on commas, so
            // "A,B" becomes two entries; Java's split drops trailing empty pieces, so "A,B," also
            // gives two.
            if (!data.FNBRY.contains(",")) {
                multiItemView.setData(DrawableIds.mobile_campus_meeting_staff, "外部人员", data.FNBRY);
            } else {
                multiItemView.setData(DrawableIds.mobile_campus_meeting_staff, "外部人员", data.FNBRY.split(","));
            }
            layoutContainer.addView(multiItemView);
        }
    }

    private void showDialog(final View view) {
        // The dialog starts with a default reason and a hint, both read from string resources
        // through the application.
        final MeetingEditeDialog editDlg = new MeetingEditeDialog(view.getContext());
        editDlg.setTitle("取消会议理由");
        editDlg.setContent(BaselibarayApplication.getApplication().getString(
                StringIds.mobile_campus_meeting_cancel_default));
        editDlg.setHint(BaselibarayApplication.getApplication().getString(
                StringIds.mobile_campus_meeting_cancel_hint));
        editDlg.setConfirmListener(new MeetingEditeDialog.ConfirmListener() {
            @Override
            public void onConfirm(String content) {
                // The reason is forwarded untrimmed. With no listener set, it is discarded.
                if (cancelListener != null) {
                    cancelListener.onReasonEntered(content);
                }
            }

            @Override
            public boolean validate(String content) {
                // Empty or whitespace-only input shows an error toast and returns false. Any other
                // text passes as is.
                if (TextUtils.isEmpty(content.trim())) {
                    YBGToastUtil.showErrorFor(
                            view.getContext(),
                            BaselibarayApplication.getApplication().getString(
                                    StringIds.mobile_campus_meeting_cancel_remind), Toast.LENGTH_SHORT);
                    return false;
                }
                return true;
            }
        });
        editDlg.show();
    }

    public void setCancelMeetingListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface CancelListener {
        void onReasonEntered(String reason);
    }

}
