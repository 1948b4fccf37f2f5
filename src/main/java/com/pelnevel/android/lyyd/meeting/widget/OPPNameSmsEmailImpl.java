/*
 * Builds a vertical list of rows, each collecting one outside person's name, phone and mail, with
 * dividers between rows and after the last. Rows are appended through addOutsidePersonView and
 * checked together by isDataLegal. getData merges them into three comma-joined strings whose
 * entries line up by row.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.widget.outsideperson.OutsidePersonOperation;

public class OPPNameSmsEmailImpl extends LinearLayout implements OutsidePersonOperation{

    public OPPNameSmsEmailImpl(Context context) {
        super(context);
        init();
    }

    public OPPNameSmsEmailImpl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        setDividerDrawable(getResources().getDrawable(R.drawable.mobile_campus_meeting_shape_vertical_divider));
        // Middle plus end dividers give every row, including the last, a line beneath it.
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
                // The cast requires every child to be a BaseOutsidePersonItemView. Checking stops
                // and returns false at the first row that is not legal.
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
            // No rows means null rather than empty strings; OutsidePersonLayout.getData then fills
            // in "".
            return null;
        } else {
            OutsidePersonLayout.OutsidePersonData data = new OutsidePersonLayout.OutsidePersonData();
            StringBuilder nameStr = new StringBuilder();
            StringBuilder telStr = new StringBuilder();
            StringBuilder mailStr = new StringBuilder();
            for (int i = 0; i < getChildCount(); i++) {
                BaseOutsidePersonItemView baseOutsidePersonItemView = (BaseOutsidePersonItemView) getChildAt(i);
                nameStr.append(baseOutsidePersonItemView.getNameString()).append(",");
                telStr.append(baseOutsidePersonItemView.getPhoneString()).append(",");
                // All three values are taken from the same row in one pass, so position i in name,
                // phone and mail always refers to one person.
                mailStr.append(baseOutsidePersonItemView.getMailString()).append(",");
            }
            if (nameStr.length() > 0) {
                nameStr.deleteCharAt(nameStr.length() - 1);
            }
            if (telStr.length() > 0) {
                // Removes the trailing comma from each string; for example, two rows give phones
                // "111,222" and not "111,222,".
                telStr.deleteCharAt(telStr.length() - 1);
            }
            if (mailStr.length() > 0) {
                mailStr.deleteCharAt(mailStr.length() - 1);
            }
            data.name = nameStr.toString();
            data.phone = telStr.toString();
            data.mail = mailStr.toString();
            return data;
        }
    }


    @Override
    public void addOutsidePersonView() {
        // Appends one empty row at the end of the list; this call itself does no validation.
        OutsidePersonNSMItemView outsidePersonNSMItemView = new OutsidePersonNSMItemView(getContext());
        addView(outsidePersonNSMItemView);
    }


}
