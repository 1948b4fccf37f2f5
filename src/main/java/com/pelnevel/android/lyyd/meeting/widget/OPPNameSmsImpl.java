/*
 * Builds a vertical list of rows, each collecting one outside person's name and phone, separated
 * by dividers, with one after the last row as well. addOutsidePersonView adds rows. isDataLegal
 * passes only if every row passes, and getData joins names and phones into two comma-separated
 * strings in row order.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.widget.outsideperson.OutsidePersonOperation;

public class OPPNameSmsImpl extends LinearLayout implements OutsidePersonOperation{
    public OPPNameSmsImpl(Context context) {
        super(context);
        init();
    }

    public OPPNameSmsImpl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        setDividerDrawable(getResources().getDrawable(R.drawable.mobile_campus_meeting_shape_vertical_divider));
        setShowDividers(SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);
        // Middle plus end dividers put a line under every row, including the last.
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
                // The cast assumes every child is a BaseOutsidePersonItemView. The loop returns
                // false as soon as one row is not legal.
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
            // Returns null for an empty list; OutsidePersonLayout.getData turns that into empty
            // strings.
            return null;
        } else {
            OutsidePersonLayout.OutsidePersonData data = new OutsidePersonLayout.OutsidePersonData();
            StringBuilder nameStr = new StringBuilder();
            StringBuilder telStr = new StringBuilder();
            for (int i = 0; i < getChildCount(); i++) {
                BaseOutsidePersonItemView baseOutsidePersonItemView = (BaseOutsidePersonItemView) getChildAt(i);
                nameStr.append(baseOutsidePersonItemView.getNameString()).append(",");
                // Both values come from the same row in one pass, so the i-th name and the i-th
                // phone belong together even if one is blank.
                telStr.append(baseOutsidePersonItemView.getPhoneString()).append(",");
            }
            if (nameStr.length() > 0) {
                nameStr.deleteCharAt(nameStr.length() - 1);
            }
            if (telStr.length() > 0) {
                // Strips the trailing comma; for example, rows with phones "111" and "222" give
                // "111,222".
                telStr.deleteCharAt(telStr.length() - 1);
            }
            data.name = nameStr.toString();
            data.phone = telStr.toString();
            return data;
        }
    }


    @Override
    public void addOutsidePersonView() {
        // Adds a new empty row at the bottom; checking earlier rows first is left to the caller.
        OutsidePersonNSItemView outsidePersonNSItemView = new OutsidePersonNSItemView(getContext());
        addView(outsidePersonNSItemView);
    }


}
