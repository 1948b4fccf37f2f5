/*
 * Shows the user's applies as rows of subject, process with submit time, and state. When the list
 * is exhausted, one extra footer row follows them. setData adds rows page by page, and the footer
 * has its own view type placed after the last row.
 */
package com.pelnevel.android.lyyd.oa.workapply.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.oa.OaResources;
import com.pelnevel.android.lyyd.oa.workapply.entity.MyApplyList;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的申请：每行标题、流程、提交时间与状态；没有更多时末尾显示提示
 */
public class WorkApplyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Owned here: setData copies the rows into this list, so later changes to the caller's list do
     * not show.
     */
    private final List<MyApplyList.RowsBean> rows = new ArrayList<>();
    private boolean noMoreData;
    private OnRowClickListener rowClickListener;

    public WorkApplyListAdapter(Context context) {
        this.context = context;
    }

    /**
     * append 为 false 时替换已有的行；data 为 null 时清空
     */
    public void setData(MyApplyList data, boolean append) {
        // For example, a first page of 10 rows and then an appended page of 5 give 15 rows; with
        // append false only the 5 would remain.
        if (!append) {
            rows.clear();
        }
        // With data null and append false the list ends up empty; with append true nothing is
        // added, but the list is still redrawn.
        if (data != null && data.rows != null) {
            rows.addAll(data.rows);
        }
        notifyDataSetChanged();
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        notifyDataSetChanged();
    }

    public void setOnRowClickListener(OnRowClickListener listener) {
        this.rowClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside rows are type 0 rows; the one position past them is the type 1 footer.
        return position < rows.size() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            TextView footer = new TextView(context);
            footer.setText("没有更多了");
            footer.setPadding(0, 30, 0, 30);
            footer.setGravity(android.view.Gravity.CENTER);
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return new RowHolder(LayoutInflater.from(context).inflate(OaResources.LayoutRes2.mobile_campus_oa_item_my_apply, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind, and rows.get would fail at its position.
        if (!(holder instanceof RowHolder)) {
            return;
        }
        final MyApplyList.RowsBean row = rows.get(position);
        RowHolder rowHolder = (RowHolder) holder;
        rowHolder.titleView.setText(row.subject);
        rowHolder.infoView.setText(row.processName + "    " + row.createTime);
        rowHolder.stateView.setText(row.state);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rowClickListener != null) {
                    rowClickListener.onRowClick(row);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The footer counts only when noMoreData is set and there is at least one row: 3 rows with
        // noMoreData give 4 items, 0 rows give 0.
        return rows.size() + (noMoreData && !rows.isEmpty() ? 1 : 0);
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView infoView;
        private final TextView stateView;

        RowHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(OaResources.IdRes2.tvTitle);
            infoView = (TextView) itemView.findViewById(OaResources.IdRes2.tvContent);
            stateView = (TextView) itemView.findViewById(OaResources.IdRes2.tvState);
        }
    }

    public interface OnRowClickListener {
        void onRowClick(MyApplyList.RowsBean row);
    }
}
