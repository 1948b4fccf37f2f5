/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves, with the
 * members the app calls: a chart view that draws its bars (grouped by x) and lines over its width, with the x labels
 * under them.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class Chart extends View {
    private static final int[] COLORS = {0xFF1B68B7, 0xFFF5A623, 0xFF43A047, 0xFFE53935};
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ChartData data;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(ChartData data) {
        this.data = data;
        invalidate();
    }

    public ChartData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without data here, unlike MPAndroidChart, which shows its no-data text.
        if (data == null) {
            return;
        }
        // The scale always runs from zero to the largest value, at least 1, and ignores
        // setAxisMinimum, which MPAndroidChart honours.
        float max = 1;
        int count = 1;
        for (IBarDataSet set : data.getBarSets()) {
            for (Entry entry : set.getEntries()) {
                max = Math.max(max, entry.getY());
                count = Math.max(count, (int) entry.getX() + 1);
            }
        }
        for (LineDataSet set : data.getLineSets()) {
            for (Entry entry : set.getEntries()) {
                max = Math.max(max, entry.getY());
                count = Math.max(count, (int) entry.getX() + 1);
            }
        }
        float height = getHeight() - 40;
        float slot = getWidth() / (float) count;
        int sets = Math.max(1, data.getBarSets().size());
        for (int s = 0; s < data.getBarSets().size(); s++) {
            paint.setColor(COLORS[s % COLORS.length]);
            for (Entry entry : data.getBarSets().get(s).getEntries()) {
                float left = entry.getX() * slot + slot * 0.1f + s * slot * 0.8f / sets;
                canvas.drawRect(left, height - entry.getY() / max * height, left + slot * 0.8f / sets, height, paint);
            }
        }
        paint.setStrokeWidth(4);
        for (LineDataSet set : data.getLineSets()) {
            paint.setColor(Color.RED);
            Entry last = null;
            for (Entry entry : set.getEntries()) {
                if (last != null) {
                    canvas.drawLine(last.getX() * slot + slot / 2, height - last.getY() / max * height,
                            entry.getX() * slot + slot / 2, height - entry.getY() / max * height, paint);
                }
                last = entry;
            }
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(24);
        for (int i = 0; i < count; i++) {
            // Labels are drawn even when the x axis is disabled, which MPAndroidChart would skip.
            canvas.drawText(xAxis.label(i), i * slot + 4, getHeight() - 8, paint);
        }
    }
}
