/*
 * Holds a TableView and a score text whose clicks are handed to a caller's listener. init inflates
 * the layout, creates the adapter and attaches it to the table, so the table is ready before any
 * data arrives. setData takes the class of each entry, in input order, as the row headers and
 * passes them to the adapter together with a title list and a column list that are both left
 * empty.
 */
package com.pelnevel.android.lyyd.score.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrencoskun.tableview.TableView;
import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.adapter.TableViewAdapter;
import com.pelnevel.android.lyyd.score.entity.FailAndPass;

import java.util.ArrayList;
import java.util.List;

public class TableLayout extends FrameLayout {
    private TableViewAdapter adapter;
    private TableView        table;
    private TextView  tvScore;

    public TableLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public TableLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Context context = getContext();
        LayoutInflater.from(context)
                      .inflate(R.layout.mobile_campus_score_view_table, this, true);
        table = findViewById(R.id.table);
        tvScore = findViewById(R.id.tvScore);

        adapter = new TableViewAdapter(context);
        table.setAdapter(adapter);
    }

    /**
     * An empty list gives a table with no rows; a null list throws when the loop starts.
     */
    public void setData(ArrayList<FailAndPass> scoreDataBeans) {
        ArrayList<String> titleList = new ArrayList<>();
        //左侧需要展示班级数据
        ArrayList<String> rowHeaderList = new ArrayList<>();
        //记录具体数据
        ArrayList<List<FailAndPass>> columnList = new ArrayList<>();

        for (FailAndPass failAndPass : scoreDataBeans) {
            // Each entry gives one row header, so repeated classes appear as repeated rows.
            rowHeaderList.add(failAndPass.clazz);
        }

        adapter.setData(titleList, rowHeaderList, columnList);
    }

    private void setFailAndPass(){
        
    }

    /**
     * Relies on init having found the text view, which both constructors ensure.
     */
    public void setSearchScoreListener(OnClickListener listener){
        tvScore.setOnClickListener(listener);
    }
}
