/*
 * Shows scores grouped by term in an expandable list. Each StudentMessage is a group whose header
 * shows its xn and xq, and its data list supplies the child rows of course name, score and rank.
 * setData copies the messages into the adapter's own list. getGroup and getChild delegate to
 * getMessage and getScoreItem, so every lookup indexes the same way. Children are not selectable,
 * and all ids are 0.
 */
package com.pelnevel.android.lyyd.score.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.entity.StudentMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 学年成绩
 */
public class ScoreExpandableAdapter extends BaseExpandableListAdapter {

    private List<StudentMessage> messages = new ArrayList<>();

    @Override
    public int getGroupCount() {
        return messages== null ? 0 : messages.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose data is null reports no children, so no child rows are drawn for it.
        List<StudentMessage.DataBean> datas = messages.get(groupPosition).data;
        return datas== null ? 0 : datas.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getMessage(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getScoreItem(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Copies into the adapter's own list rather than keeping the caller's reference, so later
     * changes to datas appear only after another setData call; datas must be non-null, because
     * addAll throws on null.
     */
    public void setData(List<StudentMessage> datas){
        messages.clear();
        messages.addAll(datas);
        notifyDataSetChanged();
    }


    /**
     * Caches a header row's views, so a recycled convertView skips the findViewById lookups.
     */
    class GroupViewHolder{
        private TextView yearView,semesterView;
        private ImageView arrowView;
        public GroupViewHolder(View view){
            yearView = (TextView) view.findViewById(R.id.student_score_xn);
            semesterView = (TextView) view.findViewById(R.id.student_score_xq);
            arrowView = (ImageView) view.findViewById(R.id.student_score_arrow);
        }
    }

    class ChildViewHolder{
        private TextView classNameView,scoreView,rankView;
        public ChildViewHolder(View view){
            classNameView = (TextView) view.findViewById(R.id.student_score_classname);
            scoreView = (TextView) view.findViewById(R.id.student_score_value);
            rankView =(TextView) view.findViewById(R.id.student_score_rank);
        }
    }

    public StudentMessage getMessage(int groupPosition){
        return messages.get(groupPosition);
    }

    public StudentMessage.DataBean getScoreItem(int groupPosition, int childPosition){
        return messages.get(groupPosition).data.get(childPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_score_item_score_parent, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The arrow is set on every bind because a recycled header may come from a group in the
        // other expansion state.
        if (isExpanded){
            holder.arrowView.setImageResource(R.drawable.arrow_down);
        }else {
            holder.arrowView.setImageResource(R.drawable.arrow_up);
        }
        StudentMessage message = getMessage(groupPosition);
        // Labels are built by suffix and prefix: for example, xn "A" and xq 2 render as "A学年" and
        // "第2学期".
        holder.yearView.setText(message.xn+"学年");
        holder.semesterView.setText("第"+message.xq+"学期");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_score_item_score_child, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        StudentMessage.DataBean scoreBean = getScoreItem(groupPosition, childPosition);
        holder.classNameView.setText(scoreBean.kcmc);
        // Scores that contain any digit get the 分 suffix, so "85" becomes "85分" and "85.5" becomes
        // "85.5分". Text grades with no digit are shown as they are.
        if (containsDigit(scoreBean.xscj)){
            holder.scoreView.setText(scoreBean.xscj+"分");
        }else {
            holder.scoreView.setText(scoreBean.xscj);
        }
        holder.rankView.setText("排名"+scoreBean.bjpm);
        return convertView;
    }

    /**
     * The leading and trailing .* let matches() accept the whole string when at least one digit
     * appears anywhere in it; an empty string gives false, and a null s throws from matcher.
     */
    public boolean containsDigit(String s) {
        String regex = ".*\\d+.*";
        Pattern pattern= Pattern.compile(regex);
        return pattern.matcher(s).matches();
    }
}
