/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves, with the
 * members the app calls: a bar chart.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class BarChart extends Chart {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
