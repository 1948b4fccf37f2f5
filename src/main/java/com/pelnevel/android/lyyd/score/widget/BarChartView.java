package com.pelnevel.android.lyyd.score.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.entity.SubAndCls;

import java.util.ArrayList;

public class BarChartView extends FrameLayout {
    private BarChart barChart;

    public BarChartView(@NonNull Context context) {
        super(context);
        init();
    }

    public BarChartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext())
                      .inflate(R.layout.mobile_campus_score_view_bar_chart, this, true);
        barChart = findViewById(R.id.barChart);
    }

    public void setData(ArrayList<SubAndCls> data) throws Exception {
        ArrayList<String> classNames = new ArrayList<>();
        //x轴
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        //y轴
        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf(value);
            }
        });
        axisLeft.setAxisMinimum(0f);
        //右侧y轴
        YAxis axisRight = barChart.getAxisRight();
        axisRight.setEnabled(false);
        // One data set per entry, labelled with its name, so the legend lists every entry
        // separately; the x axis names the classes, bar i being class i of each entry.
        ArrayList<IBarDataSet> lineDataSets = new ArrayList<>();
        for (SubAndCls subAndCls : data) {
            for (int i = classNames.size(); i < subAndCls.data.size(); i++) {
                classNames.add(subAndCls.data.get(i).clazz);
            }
            ArrayList<BarEntry> barSet = getDataSet(subAndCls);
            BarDataSet barDataSet = new BarDataSet(barSet, subAndCls.name);
            lineDataSets.add(barDataSet);
        }
        // Labels are looked up by the integer part of the axis value, so label i belongs to the
        // class at position i.
        xAxis.setValueFormatter(new LabelFormatter(classNames));
        // Label count equals the number of classes.
        xAxis.setLabelCount(classNames.size());
        BarData barData = new BarData(lineDataSets);
        barChart.setData(barData);
    }

    /**
     * Maps an x-axis value to a label by casting it to an index; a value outside 0 to size-1 makes
     * the list lookup throw.
     */
    static class LabelFormatter implements IAxisValueFormatter {
        private ArrayList<String> labels;

        public LabelFormatter(ArrayList<String> labels) {
            this.labels = labels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Truncation, not rounding: 1.9 reads label 1.
            return labels.get((int) value);
        }
    }

    /**
     * Builds one bar per element of the entry's inner list, with x set to that element's position
     * (0, 1, 2, ...) and the class's average as its height.
     */
    private ArrayList<BarEntry> getDataSet(SubAndCls data) {
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < data.data.size(); i++) {
            SubAndCls.DataBean datum = data.data.get(i);
            float score = Float.parseFloat(datum.avg);
            barEntries.add(new BarEntry(i, score));
        }
        return barEntries;
    }
}
