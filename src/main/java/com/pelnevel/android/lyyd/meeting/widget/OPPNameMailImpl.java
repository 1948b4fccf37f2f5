/*
 * Builds a vertical list of rows, each collecting one outside person's name and mail, with
 * dividers between rows and after the last. addOutsidePersonView appends rows. isDataLegal
 * requires every row to pass, and getData merges the rows into two comma-joined strings whose
 * entries line up by row.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.widget.outsideperson.OutsidePersonOperation;

public class OPPNameMailImpl extends LinearLayout implements OutsidePersonOperation{

    public OPPNameMailImpl(Context context) {
        super(context);
        init();
    }

    public OPPNameMailImpl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        setDividerDrawable(getResources().getDrawable(R.drawable.mobile_campus_meeting_shape_vertical_divider));
        // Middle plus end dividers draw a line under every row, including the last.
        setShowDividers(SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);
        setOrientation(LinearLayout.VERTICAL);
    }


    /**
     * @description:是否有效的输入
     */
    @Override
    public boolean isDataLegal() {
        if (getChildCount() == 0) {
            return true;
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                // Every child must be a BaseOutsidePersonItemView or the cast fails. The loop
                // returns false at the first row that is not legal.
                BaseOutsidePersonItemView baseOutsidePersonItemView = (BaseOutsidePersonItemView) getChildAt(i);
                if (!baseOutsidePersonItemView.isDataLegal()) {
                    return false;
                }
            }
            return true;
        }
    }


    /**
     * @description:获取View上的数据
     */
    @Override
    public OutsidePersonLayout.OutsidePersonData getData() {
        if (getChildCount() == 0) {
            // Zero rows give null; OutsidePersonLayout.getData replaces that with empty fields.
            return null;
        } else {
            OutsidePersonLayout.OutsidePersonData data = new OutsidePersonLayout.OutsidePersonData();
            StringBuilder nameStr = new StringBuilder();
            StringBuilder mailStr = new StringBuilder();
            for (int i = 0; i < getChildCount(); i++) {
                BaseOutsidePersonItemView outsidePersonNSItemView = (BaseOutsidePersonItemView) getChildAt(i);
                nameStr.append(outsidePersonNSItemView.getNameString()).append(",");
                // Name and mail are appended in the same pass, so the i-th entry of each string
                // belongs to the same row, even when one of them is blank.
                mailStr.append(outsidePersonNSItemView.getMailString()).append(",");
            }
            if (nameStr.length() > 0) {
                nameStr.deleteCharAt(nameStr.length() - 1);
            }
            if (mailStr.length() > 0) {
                // Removes the trailing comma; for example, mails "a@x" and "b@y" become "a@x,b@y".
                mailStr.deleteCharAt(mailStr.length() - 1);
            }
            data.name = nameStr.toString();
            data.mail = mailStr.toString();
            return data;
        }
    }


    @Override
    public void addOutsidePersonView() {
        // Each call adds one more empty row at the bottom; validating existing rows first is up to
        // the caller.
        OutsidePersonNMItemView outsidePersonNMItemView = new OutsidePersonNMItemView(getContext());
        addView(outsidePersonNMItemView);
    }

}
