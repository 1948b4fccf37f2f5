/*
 * Shows search-history records as a list of names, each with a delete icon. setData copies the
 * given records into the adapter's own list. Tapping a row's delete icon removes that record
 * through HistoryRecordCleaner and from the list, refreshes the view, and tells the
 * OnHistoryChangedListener whether the list is now empty. deleteAll clears only the in-memory list
 * and refreshes.
 */
package com.pelnevel.android.lyyd.score.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.util.HistoryRecordCleaner;
import com.pelnevel.android.lyyd.score.entity.HistoryRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史搜索记录
 */
public class HistoryRecordAdapter extends BaseAdapter {
    private List<HistoryRecord> records = new ArrayList<>();
    private OnHistoryChangedListener callback;

    public HistoryRecordAdapter(OnHistoryChangedListener callback) {
        this.callback = callback;
    }

    public void setData(List<HistoryRecord> datas) {
        records.clear();
        records.addAll(datas);
        notifyDataSetChanged();
    }

    private void deleteData(int position) {
        // The position comes from the listener bound in getView. A position at or past the end
        // removes nothing, but the refresh below still runs.
        if (position < records.size()) {
            // The record goes to HistoryRecordCleaner before it leaves the list, while
            // records.get(position) still refers to it.
            HistoryRecordCleaner.delete(records.get(position));
            records.remove(position);
        }
        notifyDataSetChanged();
    }

    public void deleteAll() {
        records.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public HistoryRecord getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_score_item_history_record, parent, false);
            holder = new HistoryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }
        holder.nameView.setText(getItem(position).xm);
        // A new listener is set on every bind, so a recycled row deletes the position it shows
        // now, not the one it was first created for.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteData(position);
                if (callback != null) {
                    // getCount is read after deleteData. Example: with one record left, deleting
                    // it gives a count of 0, so the listener receives true.
                    callback.onHistoryEmptyChanged(getCount() == 0);
                }
            }
        });
        return convertView;
    }

    class HistoryViewHolder {
        private TextView nameView;
        private ImageView deleteView;

        public HistoryViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.history_record_student_name);
            deleteView = (ImageView) view.findViewById(R.id.history_record_delete);
        }
    }

    public interface OnHistoryChangedListener {
        void onHistoryEmptyChanged(boolean isEmpty);
    }
}
