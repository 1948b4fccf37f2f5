/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves, with the
 * members the app calls: the horizontal axis.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    /**
     * This is ignored: labels are always drawn at the bottom, even for TOP.
     */
    public void setPosition(XAxisPosition position) {
    }
}
