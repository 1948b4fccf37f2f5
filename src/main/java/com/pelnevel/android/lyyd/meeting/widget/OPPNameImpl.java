/*
 * Builds a vertical list of rows, each collecting one outside person's name, with a divider
 * between rows and after the last one. addOutsidePersonView appends one row at a time. isDataLegal
 * checks all rows together, and getData merges them into one comma-joined name string.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.widget.outsideperson.OutsidePersonOperation;

public class OPPNameImpl extends LinearLayout implements OutsidePersonOperation{

    public OPPNameImpl(Context context) {
        super(context);
        init();
    }

    public OPPNameImpl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        setDividerDrawable(getResources().getDrawable(R.drawable.mobile_campus_meeting_shape_vertical_divider));
        // Middle plus end dividers put a line under every row, including the last.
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
                // Each child is cast to BaseOutsidePersonItemView, so only such views may be
                // added. The loop stops at the first row that fails.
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
            // With no rows this returns null rather than empty data; OutsidePersonLayout.getData
            // turns that into empty strings.
            return null;
        } else {
            OutsidePersonLayout.OutsidePersonData data = new OutsidePersonLayout.OutsidePersonData();
            StringBuilder nameStr = new StringBuilder();
            for (int i = 0; i < getChildCount(); i++) {
                BaseOutsidePersonItemView baseOutsidePersonItemView = (BaseOutsidePersonItemView) getChildAt(i);
                nameStr.append(baseOutsidePersonItemView.getNameString()).append(",");
            }
            if (nameStr.length() > 0) {
                // Drops the trailing comma, so rows "A" and "B" build "A,B," and end as "A,B". A
                // blank row keeps its slot: "A" and "" give "A,".
                nameStr.deleteCharAt(nameStr.length() - 1);
            }
            data.name = nameStr.toString();
            return data;
        }
    }


    @Override
    public void addOutsidePersonView() {
        OutsidePersonNItemView outsidePersonNItemView = new OutsidePersonNItemView(getContext());
        addView(outsidePersonNItemView);
    }


}
