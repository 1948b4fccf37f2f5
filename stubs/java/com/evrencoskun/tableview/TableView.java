/*
 * Stand-in for the TableView library (com.evrencoskun.tableview), which no registry serves: a
 * table of rows — the corner and the column headers first, then each row header with its cells —
 * built by its adapter.
 */
package com.evrencoskun.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.List;

public class TableView extends LinearLayout {
    private AbstractTableAdapter<?, ?, ?> adapter;

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(AbstractTableAdapter<?, ?, ?> adapter) {
        this.adapter = adapter;
        adapter.setTableView(this);
        refresh();
    }

    /**
     * Every row and cell is rebuilt as plain views on each call, with no recycling or scrolling,
     * unlike TableView, which lays them out in RecyclerViews.
     */
    public void refresh() {
        removeAllViews();
        LinearLayout header = new LinearLayout(getContext());
        header.addView(adapter.onCreateCornerView());
        for (int c = 0; c < adapter.getColumnHeaders().size(); c++) {
            AbstractViewHolder holder = (AbstractViewHolder) adapter.onCreateColumnHeaderViewHolder(header, adapter.getColumnHeaderItemViewType(c));
            adapter.onBindColumnHeaderViewHolder(holder, adapter.getColumnHeaders().get(c), c);
            header.addView(holder.itemView);
        }
        addView(header);
        for (int r = 0; r < adapter.getRowHeaders().size(); r++) {
            LinearLayout row = new LinearLayout(getContext());
            AbstractViewHolder rowHeader = (AbstractViewHolder) adapter.onCreateRowHeaderViewHolder(row, adapter.getRowHeaderItemViewType(r));
            adapter.onBindRowHeaderViewHolder(rowHeader, adapter.getRowHeaders().get(r), r);
            row.addView(rowHeader.itemView);
            List<?> cells = r < adapter.getCells().size() ? adapter.getCells().get(r) : null;
            for (int c = 0; cells != null && c < cells.size(); c++) {
                AbstractViewHolder cell = (AbstractViewHolder) adapter.onCreateCellViewHolder((ViewGroup) row, adapter.getCellItemViewType(c));
                adapter.onBindCellViewHolder(cell, cells.get(c), c, r);
                row.addView(cell.itemView);
            }
            addView(row);
        }
    }
}
