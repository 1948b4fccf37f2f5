/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves, with the
 * members the app calls: what a chart draws: bars and lines.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class ChartData {
    protected final List<IBarDataSet> barSets = new ArrayList<>();
    protected final List<LineDataSet> lineSets = new ArrayList<>();

    public List<IBarDataSet> getBarSets() {
        return barSets;
    }

    public List<LineDataSet> getLineSets() {
        return lineSets;
    }
}
