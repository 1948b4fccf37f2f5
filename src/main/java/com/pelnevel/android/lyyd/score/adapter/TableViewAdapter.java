package com.pelnevel.android.lyyd.score.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.entity.FailAndPass;

/**
 * 表格视图
 */
public class TableViewAdapter extends AbstractTableAdapter<String, String, FailAndPass> {

    public TableViewAdapter(Context context) {
        super(context);
    }

    /**
     * 单元格：显示及格与不及格人数
     */
    static class PassFailViewHolder extends AbstractViewHolder {
        /**
         * Each cell holds a pass count and a fail count; rows are courses and columns are classes,
         * per the header holders below.
         */
        private TextView passView;
        private TextView failView;

        public PassFailViewHolder(View itemView) {
            super(itemView);
            passView = (TextView) itemView.findViewById(R.id.tvPass);
            failView = (TextView) itemView.findViewById(R.id.tvFail);
        }
    }

    /**
     * Creates a cell ViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        // Get cell xml layout
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_score_view_table_cell, parent, false);

        // Create a Cell ViewHolder
        return new PassFailViewHolder(layout);
    }

    /**
     * Binds a FailAndPass model to a cell ViewHolder.
     */
    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition) {
        // Get the holder to update cell item text
        PassFailViewHolder viewHolder = (PassFailViewHolder) holder;
        // Cast without checking; the model must be a FailAndPass whose subject and data are both
        // non-null.
        FailAndPass cellValue = (FailAndPass) cellItemModel;
        // Set the text data of the cell
        viewHolder.passView.setText(String.valueOf(cellValue.subject.data.pass));
        // String.valueOf keeps setText from treating a numeric count as a string resource id.
        viewHolder.failView.setText(String.valueOf(cellValue.subject.data.fail));
    }

    /**
     * 列头：显示班级名称
     */
    static class ClassNameViewHolder extends AbstractViewHolder {
        private TextView classNameView;

        public ClassNameViewHolder(View itemView) {
            super(itemView);
            classNameView = (TextView) itemView.findViewById(R.id.tvClassName);
        }
    }

    /**
     * Creates a column header ViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent,
                                     int viewType) {
        // Get Column Header xml Layout
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_score_view_table_column_header, parent, false);

        // Create a ColumnHeader ViewHolder
        return new ClassNameViewHolder(layout);
    }

    /**
     * Binds a String model to a column header ViewHolder.
     */
    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel,
                                          int columnPosition) {
        // Get the holder to update column header text
        ClassNameViewHolder columnHeaderViewHolder = (ClassNameViewHolder) holder;
        // Column header models must be Strings; any other type fails the cast.
        String column = (String) columnHeaderItemModel;
        columnHeaderViewHolder.classNameView.setText(column);
    }

    /**
     * 行头：显示课程名称
     */
    static class CourseNameViewHolder extends AbstractViewHolder {
        private TextView courseNameView;

        public CourseNameViewHolder(View itemView) {
            super(itemView);
            courseNameView = (TextView) itemView.findViewById(R.id.tvCourseName);
        }
    }

    /**
     * Creates a row header ViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateRowHeaderViewHolder(ViewGroup parent,
                                     int viewType) {
        // Get Row Header xml Layout
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_score_view_table_row_header, parent, false);

        return new CourseNameViewHolder(layout);
    }

    /**
     * Binds a String model to a row header ViewHolder.
     */
    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder holder,
                                       Object rowHeaderItemModel, int rowPosition) {
        // Cast without checking; row header creation above only ever builds CourseNameViewHolder.
        final CourseNameViewHolder rowHeaderViewHolder = (CourseNameViewHolder)
                holder;
        String rowHeader = (String) rowHeaderItemModel;
        rowHeaderViewHolder.courseNameView.setText(rowHeader);
    }

    /**
     * Creates the corner view.
     */
    @Override
    public View onCreateCornerView() {
        // Get Corner xml layout
        return LayoutInflater.from(mContext).inflate(R.layout.mobile_campus_score_view_table_coner, null, false);
    }

    /**
     * These three return type 0 for every position, so each area uses a single holder class; the
     * unchecked casts in the bind methods rely on that.
     */
    @Override
    public int getColumnHeaderItemViewType(int p) {
        return 0;
    }
    @Override
    public int getRowHeaderItemViewType(int p) {
        return 0;
    }
    @Override
    public int getCellItemViewType(int p) {
        return 0;
    }
}
