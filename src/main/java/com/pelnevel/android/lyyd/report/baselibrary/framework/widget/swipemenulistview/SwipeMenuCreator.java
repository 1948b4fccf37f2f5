/*
 * Called on each long-press to fill an empty menu; leaving it empty shows nothing.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview;

/**
 * 为一种列表项建菜单
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
