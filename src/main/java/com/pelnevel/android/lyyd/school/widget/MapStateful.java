/*
 * Two calls for map state that can be set aside with saveState and brought back with restoreState.
 */
package com.pelnevel.android.lyyd.school.widget;

/**
 * 地图上可以暂存（隐藏）与恢复的状态
 */
public interface MapStateful {
    void saveState();

    void restoreState();
}
