package com.pelnevel.android.lyyd.meeting.widget.outsideperson;

import com.pelnevel.android.lyyd.meeting.widget.OutsidePersonLayout;

/**
 * Contract for a section that adds outside-person entries, returns their data and checks them.
 */
public interface OutsidePersonOperation {
    void addOutsidePersonView();

    OutsidePersonLayout.OutsidePersonData getData();

    boolean isDataLegal();
}
