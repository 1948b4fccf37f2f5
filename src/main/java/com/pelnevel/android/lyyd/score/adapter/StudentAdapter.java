/*
 * Lists students by name. setData copies the given StudentEntity list into the adapter's own list
 * and refreshes, and getView shows each entry's xm in a row whose view holder is reused when the
 * row is recycled.
 */
package com.pelnevel.android.lyyd.score.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.entity.StudentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生列表
 */
public class StudentAdapter extends BaseAdapter {

    private List<StudentEntity> mDatas = new ArrayList<>();

    public void setData(List<StudentEntity> datas){
        // Clearing before adding makes the list match only the latest call; the caller's list is
        // copied, not kept, and it must be non-null for addAll.
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null?0:mDatas.size();
    }

    @Override
    public StudentEntity getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every id is 0, so callers tell rows apart by position or by getItem.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudentViewHolder holder;
        // Only a freshly inflated row gets a new holder stored as its tag; a recycled row takes
        // the holder back from getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_score_item_student_list, parent, false);
            holder = new StudentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StudentViewHolder) convertView.getTag();
        }
        holder.nameView.setText(getItem(position).xm);
        return convertView;
    }

    static class StudentViewHolder {
        private TextView nameView;
        public StudentViewHolder(View view){
            nameView = (TextView) view.findViewById(R.id.student_list_student_name);
        }
    }
}
