/*
 * Picks the column count for the person avatar grid from the current screen width.
 */
package com.pelnevel.android.lyyd.base.util;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/**
 * 人员头像网格的列数：按屏幕宽度每列约 72dp，至少 4 列
 */
public class GridColumns {

    public static int getNumColumns() {
        android.util.DisplayMetrics metrics = BaselibarayApplication.getApplication().getResources().getDisplayMetrics();
        // E.g. 1080px at density 3 is 360dp, giving 5 columns; anything under 288dp still gets 4.
        return Math.max(4, (int) (metrics.widthPixels / metrics.density / 72));
    }
}
