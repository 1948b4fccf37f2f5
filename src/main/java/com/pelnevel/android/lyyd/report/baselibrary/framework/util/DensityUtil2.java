/*
 * Converts dp to pixels with rounding, since adding 0.5 before the int cast rounds half up: 3 dp
 * at density 1.5 is 4.5, giving 5.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;

public class DensityUtil2 {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
