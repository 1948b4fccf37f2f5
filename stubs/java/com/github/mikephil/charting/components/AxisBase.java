/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves, with the
 * members the app calls under the names it calls (obfuscated ones included): an axis: a(boolean) draws its grid lines, a(float) sets its minimum, b(boolean) shows it,
 * b(int) sets the number of labels.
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

    public IAxisValueFormatter getValueFormatter() {
        return formatter;
    }

    public void a(boolean gridLines) {
        this.gridLines = gridLines;
    }

    public void a(float minimum) {
        this.minimum = minimum;
    }

    public void b(boolean enabled) {
        this.enabled = enabled;
    }

    public void b(int labelCount) {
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
