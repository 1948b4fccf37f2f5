/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves, with the
 * members the app calls: a chart of bars and lines.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class CombinedChart extends Chart {
    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
