/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves, with the
 * members the app calls: an axis.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase {
    private IAxisValueFormatter formatter;
    private boolean gridLines = true;
    private float minimum;
    private boolean enabled = true;
    private int labelCount = 6;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * This gives null when no formatter is set, unlike MPAndroidChart, which then makes a default
     * one.
     */
    public IAxisValueFormatter getValueFormatter() {
        return formatter;
    }

    public void setDrawGridLines(boolean gridLines) {
        this.gridLines = gridLines;
    }

    public void setAxisMinimum(float minimum) {
        this.minimum = minimum;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The label of a value, by the formatter when there is one.
     */
    public String label(float value) {
        return formatter != null ? formatter.getFormattedValue(value, this) : String.valueOf((int) value);
    }
}
