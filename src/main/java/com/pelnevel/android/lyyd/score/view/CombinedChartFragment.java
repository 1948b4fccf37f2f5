/*
 * Fetches per-class score summaries for the string given to newInstance and draws them on one
 * CombinedChart as stacked bars with an average line. newInstance stores the string in the
 * arguments, and onCreate reads it into dataParam and creates the requester. initViews binds the
 * chart and only then calls loadData, so onCreate must run before initViews. The success callback
 * builds both kinds of data from the same list and hands them to the chart together.
 */
package com.pelnevel.android.lyyd.score.view;

import android.os.Bundle;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback2;
import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.entity.SubScore;
import com.pelnevel.android.lyyd.score.request.ScoreDataRequester;

import java.util.ArrayList;

public class CombinedChartFragment extends BaseFragmentEx
{
    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String EXTRA_DATA = "data";
    private String dataParam;
    private CombinedChart chart;
    private ScoreDataRequester requester;

    public static CombinedChartFragment newInstance(String data)
    {
        final CombinedChartFragment fragment = new CombinedChartFragment();
        final Bundle args = new Bundle();
        args.putString(EXTRA_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean parseArguments(Bundle arguments)
    {
        // Always returns true; the argument is read in onCreate instead.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            // dataParam stays null when no arguments were set, and it is passed unchanged to
            // getChartData.
            dataParam = getArguments().getString(EXTRA_DATA);
        }
        requester = new ScoreDataRequester();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.mobile_campus_score_fragment_combined_chart;
    }

    @Override
    public void initViews()
    {
        chart = (CombinedChart) findView(R.id.combinedChart);

        loadData();
    }

    /**
     * Shows bars only, replacing whatever data the chart held before.
     */
    private void showBarData(ArrayList<SubScore> list)
    {
        final CombinedData data = new CombinedData();
        data.setData(buildBarData(list));

        chart.setData(data);
    }

    /**
     * 根据给定的数据，构造一个BarData对象
     */
    private BarData buildBarData(ArrayList<SubScore> list)
    {
        // One bar entry per list item, with x equal to the item's index.
        final ArrayList<BarEntry> entries = new ArrayList<>();
        final ArrayList<IBarDataSet> sets = new ArrayList<>();

        final int count = list.size();
        for (int i = 0; i < count; i++)
        {
            final SubScore score = list.get(i);
            // Each bar stacks the pass value under the fail value: pass 30 and fail 5 give one bar
            // at x = i with segments 30 and 5.
            entries.add(new BarEntry(
                    i,
                    new float[] { Float.valueOf(score.pass), Float.valueOf(score.fail) },
                    getResources().getDrawable(R.drawable.icon)));
            // Each data set gets its own copy of only the entry added at index i.
            sets.add(new BarDataSet(new ArrayList<>(entries.subList(i, i + 1)), score.clzz));
        }

        // Three items give a BarData holding three sets with one bar each, so the legend shows
        // each class on its own.
        return new BarData(sets);
    }

    /**
     * Shows the average line only, replacing any data the chart held.
     */
    private void showLineData(ArrayList<SubScore> list)
    {
        final CombinedData data = new CombinedData();

        final LineData lineData = buildLineData(list);
        data.setData(lineData);

        chart.setData(data);
    }

    /**
     * 根据给定的数据，构造一个LineData对象
     */
    private LineData buildLineData(ArrayList<SubScore> list)
    {
        final LineData result = new LineData();
        final ArrayList<Entry> points = new ArrayList<>();

        final int count = list.size();
        for (int i = 0; i < count; i++)
        {
            final SubScore subScore = list.get(i);
            // Using the index as x lines each average point up with the bar of the same item.
            points.add(new Entry(i,Float.valueOf(subScore.avg)));
        }

        // All points share one data set under a fixed legend label and are plotted against the
        // left axis.
        final LineDataSet set = new LineDataSet(points,"平均分");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        result.addDataSet(set);

        return result;
    }

    private void loadData()
    {
        // The callback is set before getChartData is called, and onSuccess uses chart, which
        // initViews binds before calling loadData.
        requester.setCallback(new ListCallback2<SubScore>(SubScore.class)
        {
            @Override
            public void onSuccess(String url, String params, String consumeTime, ArrayList<SubScore> model, Object tag)
            {
                // Bar and line data go into one CombinedData so the chart shows both.
                final CombinedData data = new CombinedData();
                // An empty list yields an empty BarData and a line set with no points.
                data.setData(buildBarData(model));
                data.setData(buildLineData(model));
                chart.setData(data);
            }
        }).getChartData(dataParam);
    }

    @Override
    public String getPageName()
    {
        return null;
    }

    @Override
    public void initListeners()
    {

    }
}
