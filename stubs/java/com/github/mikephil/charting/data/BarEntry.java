/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves, with the
 * members the app calls: a bar.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }

    /**
     * A stacked bar: its height is the sum of the values.
     */
    public BarEntry(float x, float[] values, android.graphics.drawable.Drawable icon) {
        // Keeps only the sum and drops the icon; MPAndroidChart's BarEntry also keeps the stack
        // values and icon for drawing.
        super(x, sum(values));
    }

    private static float sum(float[] values) {
        float sum = 0;
        for (float value : values) {
            sum += value;
        }
        return sum;
    }
}
