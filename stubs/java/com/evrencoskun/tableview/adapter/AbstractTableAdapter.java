/*
 * Stand-in for the TableView library (com.evrencoskun.tableview), which no registry serves: the
 * table's adapter under the obfuscated names the app implements — a/b/c(ViewGroup, int) create the
 * cell, column header and row header holders, a(holder, item, column, row), a(holder, item, column)
 * and b(holder, item, row) bind them, e() is the corner view and i/k/j give their view types.
 */
package com.evrencoskun.tableview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTableAdapter<CH, RH, C> {
    protected Context a;
    private List<CH> columnHeaders = new ArrayList<>();
    private List<RH> rowHeaders = new ArrayList<>();
    private List<List<C>> cells = new ArrayList<>();
    private TableView tableView;

    public AbstractTableAdapter(Context context) {
        a = context;
    }

    public abstract RecyclerView.ViewHolder a(ViewGroup parent, int viewType);

    public abstract void a(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition);

    public abstract RecyclerView.ViewHolder b(ViewGroup parent, int viewType);

    public abstract void a(AbstractViewHolder holder, Object columnHeaderItemModel, int columnPosition);

    public abstract RecyclerView.ViewHolder c(ViewGroup parent, int viewType);

    public abstract void b(AbstractViewHolder holder, Object rowHeaderItemModel, int rowPosition);

    public abstract View e();

    public abstract int i(int position);

    public abstract int k(int position);

    public abstract int j(int position);

    public void setData(List<CH> columnHeaders, List<RH> rowHeaders, List<List<C>> cells) {
        this.columnHeaders = columnHeaders;
        this.rowHeaders = rowHeaders;
        this.cells = cells;
        if (tableView != null) {
            tableView.refresh();
        }
    }

    public void setTableView(TableView tableView) {
        this.tableView = tableView;
    }

    public List<CH> getColumnHeaders() {
        return columnHeaders;
    }

    public List<RH> getRowHeaders() {
        return rowHeaders;
    }

    public List<List<C>> getCells() {
        return cells;
    }
}
