/*
 * One menu is built for each long-press, for that item's view type. The creator fills its items,
 * and the list reads them in order for the dialog titles and the chosen index.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个列表项的菜单；viewType 为列表项的类型
 */
public class SwipeMenu {
    private final int viewType;
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // Returns the live list, not a copy.
        return items;
    }
}
