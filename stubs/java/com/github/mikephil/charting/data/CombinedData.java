/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves, with the
 * members the app calls: bars and lines together.
 */
package com.github.mikephil.charting.data;

public class CombinedData extends ChartData {
    public void setData(BarData data) {
        barSets.clear();
        barSets.addAll(data.getBarSets());
    }

    public void setData(LineData data) {
        lineSets.clear();
        lineSets.addAll(data.getLineSets());
    }
}
