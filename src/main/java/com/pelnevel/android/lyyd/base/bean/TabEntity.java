package com.pelnevel.android.lyyd.base.bean;

import com.flyco.tablayout.a.a_2;

/**
 * Tab data for the tab layout. a, b and c return the title, the selected icon and the unselected
 * icon.
 */
public class TabEntity implements a_2 {

    public String title;
    public int selectedIcon;
    public int unselectedIcon;

    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String a() {
        return title;
    }

    @Override
    public int b() {
        return selectedIcon;
    }

    @Override
    public int c() {
        return unselectedIcon;
    }
}
