/*
 * Supplies the schedule guide view and its placement values to GuideView through
 * GuideViewProvider. The view is an inflated layout at full width and wrapped height, and the
 * anchor, fit position and offsets are constants.
 */
package com.pelnevel.android.lyyd.schedule.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.GuideView.GuideViewProvider;
import com.pelnevel.android.lyyd.schedule.ScheduleResources.ScheduleLayouts;

/**
 * 课表引导提供
 */
public class ScheduleGuideProvider implements GuideViewProvider {
    @Override
    public View getView(LayoutInflater inflater) {
        // With a null parent the layout's root params are not applied, so full width and wrapped
        // height are set explicitly on the next line.
        LinearLayout inflate = (LinearLayout) inflater.inflate(ScheduleLayouts.mobile_campus_schedule_guide, null, false);
        inflate.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return inflate;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 40;
    }
}
