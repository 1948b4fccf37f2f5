/*
 * Backs the header grid in the score detail list: each cell shows one value and its label, read
 * from a map under the "point" and "name" keys built by ScoreDetailAdapter. Views are recycled
 * through a tag holder, and each cell shows a divider except every fourth one.
 */
package com.pelnevel.android.lyyd.student_score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.student_score.ScoreResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScoreDetailScoreAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced by the caller's list in the constructor, which keeps that list by reference rather
     * than a copy.
     */
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

    public ScoreDetailScoreAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.dataList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; getView reads dataList directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are plain positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScoreItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(ScoreResource.layout.student_score_detail_score_item, parent, false);
            holder = new ScoreItemHolder();
            holder.pointView = (TextView) convertView.findViewById(ScoreResource.id.score3_detail_score_item_point);
            holder.nameView = (TextView) convertView.findViewById(ScoreResource.id.score3_detail_score_item_name);
            holder.lineView = convertView.findViewById(ScoreResource.id.score3_detail_score_item_line);
            convertView.setTag(holder);
        } else {
            holder = (ScoreItemHolder) convertView.getTag();
        }

        Map<String, String> map = dataList.get(position);
        // The divider is hidden at indices 3, 7, 11 and so on, the last cell of each group of
        // four.
        if (position % 4 != 3) {
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.lineView.setVisibility(View.GONE);
        }

        // A missing key yields null, which a TextView shows as empty text.
        holder.pointView.setText(map.get("point"));
        holder.nameView.setText(map.get("name"));

        return convertView;
    }


    public class ScoreItemHolder {
        private TextView pointView;
        private TextView nameView;
        private View lineView;
    }
}
