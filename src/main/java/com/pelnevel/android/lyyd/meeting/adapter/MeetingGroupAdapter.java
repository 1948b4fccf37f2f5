/*
 * Feeds an ExpandableListView with meeting groups, where each JoinList is a group and its DATA
 * list supplies the child rows. Callers hand over the groups through setJoinLists and may later
 * add rows with appendChildren, and both trigger a redraw. getGroupView reads the shared expanded
 * flag, set through markCollapsed and markExpanded, to decide whether a group of type "past" is
 * collapsed or expanded, after first expanding every group it renders. getChildView picks a row's
 * icons and day colour from several bean fields in a fixed order, and later steps overwrite
 * earlier ones.
 */
package com.pelnevel.android.lyyd.meeting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.MeetingResources;
import com.pelnevel.android.lyyd.meeting.util.TimeRangeFormat;
import com.pelnevel.android.lyyd.meeting.entity.JoinList;

import java.util.List;

public class MeetingGroupAdapter extends BaseExpandableListAdapter {
    /**
     * Null until setJoinLists is called; getGroupCount reports 0 then, but getJoinList and every
     * method built on it would throw.
     */
    private List<JoinList> joinLists;
    /**
     * Read only in getGroupView, so a change through markCollapsed or markExpanded appears only
     * once the group views are rebuilt; while true, the past group is shown collapsed.
     */
    private boolean expanded = true;

    @Override public Object getChild(int groupPosition, int childPosition) {
        return getChildBean(groupPosition, childPosition);
    }

    @Override public Object getGroup(int groupPosition) {
        return getJoinList(groupPosition);
    }

    /**
     * New rows always go to the group at index 1 and are dropped silently when there are fewer
     * than two groups; that group's DATA must be non-null. For example, with three groups, five
     * new beans grow group 1 only.
     */
    public void appendChildren(List<JoinList.DATABean> children) {
        if (getGroupCount() > 1) {
            getJoinList(1).DATA.addAll(children);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, so a later appendChildren also changes
     * the caller's JoinList objects.
     */
    public void setJoinLists(List<JoinList> data) {
        joinLists = data;
        notifyDataSetChanged();
    }

    @Override public int getGroupCount() {
        return joinLists == null ? 0 : joinLists.size();
    }

    /**
     * A group whose DATA is null counts as having no children instead of failing.
     */
    @Override public int getChildrenCount(int groupPosition) {
        return getJoinList(groupPosition).DATA == null ? 0 : getJoinList(groupPosition).DATA.size();
    }

    public JoinList getJoinList(int groupPosition) {
        return joinLists.get(groupPosition);
    }

    public JoinList.DATABean getChildBean(int groupPosition, int childPosition) {
        return getJoinList(groupPosition).DATA.get(childPosition);
    }

    /**
     * Every group and child reports id 0, which matches hasStableIds returning false.
     */
    @Override public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override public boolean hasStableIds() {
        return false;
    }

    @Override public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ExpandableListView elv = (ExpandableListView) parent;
        // Each rendered group is expanded first, and only past groups may be collapsed again
        // below, so every other group always shows its rows.
        elv.expandGroup(groupPosition);

        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(MeetingResources.LayoutIds.mobile_campus_meeting_view_main_group, parent, false);
            holder.titleView = convertView.findViewById(MeetingResources.IdRes2.tvTitle);
            holder.tipsView = convertView.findViewById(MeetingResources.IdRes2.tvTips);
            holder.iconView = convertView.findViewById(MeetingResources.IdRes2.ivIcon);
            // content container view
            holder.contentView = convertView.findViewById(MeetingResources.IdRes2.rl_content);
            // The holder rides on the view's tag, so a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(holder);
        }else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        JoinList bean = getJoinList(groupPosition);
        holder.titleView.setText(bean.NAME);
        // The icon and tip are visible only for the past group, which is also the only type the
        // toggle below acts on.
        holder.iconView.setVisibility("past".equals(bean.TYPE) ? View.VISIBLE : View.GONE);
        holder.tipsView.setVisibility("past".equals(bean.TYPE) ? View.VISIBLE : View.GONE);
        // toggle group
        if("past".equals(bean.TYPE)){
            // With the flag true, the past group is collapsed and its tip and icon show the expand
            // prompt; with it false, the group is expanded and they show the collapse prompt.
            if (expanded) {
                // 设置展开状态
                showExpandState(holder.iconView, holder.tipsView);
                // 设置隐藏状态
                elv.collapseGroup(groupPosition);
            } else {
                // 设置隐藏状态
                showCollapseState(holder.iconView, holder.tipsView);
                // 设置展开状态
                elv.expandGroup(groupPosition);
            }
        }

        // controller the content container view
        if (bean.DATA != null && !bean.DATA.isEmpty()) {
            // The content container is hidden when the group has no rows, so an empty group shows
            // just its header.
            holder.contentView.setVisibility(View.VISIBLE);
        } else {
            holder.contentView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void showCollapseState(ImageView iconView, TextView tipsView) {
        // Returns without change if the layout lacks either view; the same guard appears in
        // showExpandState.
        if (null == iconView || null == tipsView) {
            return;
        }
        tipsView.setText("收起");
        iconView.setImageResource(MeetingResources.DrawableIds.mobile_campus_meeting_close);
    }

    private void showExpandState(ImageView iconView, TextView tipsView) {
        if (null == iconView || null == tipsView) {
            return;
        }
        tipsView.setText("展开");
        iconView.setImageResource(MeetingResources.DrawableIds.mobile_campus_meeting_open);
    }

    public void markCollapsed() {
        this.expanded = false;
    }

    public void markExpanded() {
        this.expanded = true;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    @Override public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(MeetingResources.LayoutIds.mobile_campus_meeting_view_main_child, parent, false);
            holder.titleView = convertView.findViewById(MeetingResources.IdRes2.tvTitle);
            holder.locationView = convertView.findViewById(MeetingResources.IdRes2.tvLocation);
            holder.timeView = convertView.findViewById(MeetingResources.IdRes2.tvTime);
            holder.dayView = convertView.findViewById(MeetingResources.IdRes2.tvDay);
            holder.stateImage = convertView.findViewById(MeetingResources.IdRes2.imgState);
            holder.cancelImage = convertView.findViewById(MeetingResources.IdRes2.imgCancel);
            holder.mustAttendView = convertView.findViewById(MeetingResources.IdRes2.tv_must_attend);
            holder.reportView = convertView.findViewById(MeetingResources.IdRes2.tvReport);
            convertView.setTag(holder);
        }else{
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The later switches on IS_CURRENT_USER_PLAN and the group TYPE throw NullPointerException
        // if either value is null, as any switch on a null String does.
        JoinList.DATABean bean = getChildBean(groupPosition, childPosition);
        holder.titleView.setText(bean.TITLE);
        holder.locationView.setText(bean.ADDRESS);
        holder.timeView.setText(TimeRangeFormat.formatRange(bean.KSSJ, bean.JSSJ));
        holder.dayView.setText("周" + bean.WEEK);
        // Every branch sets the state image, including 0 for an unknown value, because a recycled
        // row would otherwise keep the previous meeting's icon.
        switch (bean.IS_JOIN) {
            case 0://未参加
                holder.stateImage.setImageResource(MeetingResources.DrawableIds.mobile_campus_meeting_no_attend);
                holder.dayView.setTextColor(context.getResources().getColor(MeetingResources.ColorIds.common_color_3));
                break;
            case 1://已参加
                holder.stateImage.setImageResource(MeetingResources.DrawableIds.mobile_campus_meeting_attend);
                holder.dayView.setTextColor(context.getResources().getColor(MeetingResources.ColorIds.mobile_campus_primary_color));
                break;
            default:
                holder.stateImage.setImageResource(0);
                holder.dayView.setTextColor(context.getResources().getColor(MeetingResources.ColorIds.common_color_3));
                break;
        }
        //处理我创建的会议
        switch (bean.IS_CURRENT_USER_PLAN) {
            // The creator icon replaces whatever the IS_JOIN switch chose.
            case "1"://我创建的
                holder.stateImage.setImageResource(MeetingResources.DrawableIds.mobile_campus_meeting_my);
                break;
            case "0":
                break;
            default:
                break;
        }
        //状态为 0 时显示取消标识
        if (!TextUtils.isEmpty(bean.STATUS) && bean.STATUS.equals("0")) {
            // A cancelled meeting greys the day and drops the state icon but keeps the creator
            // icon, which is why this check runs after the creator switch.
            holder.cancelImage.setImageResource(MeetingResources.DrawableIds.mobile_campus_meeting_cancel);
            holder.dayView.setTextColor(context.getResources().getColor(MeetingResources.ColorIds.common_color_3));
            //我不创建
            if (!bean.IS_CURRENT_USER_PLAN.equals("1")) {
                holder.stateImage.setImageResource(0);
            }
        } else {
            // Cleared so that a recycled row does not keep a cancel mark.
            holder.cancelImage.setImageResource(0);
        }
        holder.reportView.setVisibility("1".equals(bean.IS_EXIST_MEETING_REPORT) ? View.VISIBLE : View.GONE);
        holder.mustAttendView.setVisibility("1".equals(bean.IS_MUST_JOIN) ? View.VISIBLE : View.GONE);

        String type = getJoinList(groupPosition).TYPE;
        // Runs last, so in join groups it overrides every day colour set above. Example: IS_JOIN
        // 1, STATUS "0" and IS_CURRENT_USER_PLAN "0" first set the attend icon. Cancellation then
        // clears that icon and greys the day, and this step finally turns the day to the primary
        // colour.
        switch (type) {
            case "join"://我参与的
                switch (bean.IS_CURRENT_USER_PLAN) {
                    case "0":
                        holder.dayView.setTextColor(context.getResources().getColor(MeetingResources.ColorIds.mobile_campus_primary_color));
                        break;
                    default:
                        holder.dayView.setTextColor(context.getResources().getColor(MeetingResources.ColorIds.common_color_3));
                        break;
                }
                break;
        }
        holder.titleView.requestLayout();
        return convertView;
    }

    @Override public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's views; contentView is the area hidden when the group has no rows.
     */
    static class GroupViewHolder {
        TextView titleView;
        TextView tipsView;
        ImageView iconView;
        View contentView;

    }

    /**
     * Caches the child row's views, which are looked up once per inflated layout and reused when
     * the view is recycled.
     */
    static class ChildViewHolder {
        TextView titleView;
        TextView locationView;
        TextView timeView;
        TextView dayView;
        ImageView stateImage;
        ImageView cancelImage;
        TextView mustAttendView;
        TextView reportView;
    }
}
