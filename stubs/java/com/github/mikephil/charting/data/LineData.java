/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves, with the
 * members the app calls: line series.
 */
package com.github.mikephil.charting.data;

public class LineData extends ChartData {
    public void addDataSet(LineDataSet set) {
        lineSets.add(set);
    }
}
