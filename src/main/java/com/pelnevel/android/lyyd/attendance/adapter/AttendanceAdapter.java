/*
 * Feeds an expandable list with attendance groups: each group row shows the group's name and its
 * member count, and each child row shows one member's name, department, a count and an avatar.
 * setGroups replaces the list and asks the list to redraw. The count methods and both view methods
 * then read that same groups field through getGroupBean and getChildBean. Group and child rows
 * each reuse their inflated views by keeping a holder object in the view's tag.
 */
package com.pelnevel.android.lyyd.attendance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.attendance.entity.AttendanceBossIndex;
import com.pelnevel.android.lyyd.inspection.AppResources;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;

import java.util.List;

public class AttendanceAdapter extends BaseExpandableListAdapter {

    /**
     * Null until setGroups is called. getGroupCount treats null as zero groups, but getGroupBean
     * and getChildBean read the list directly, so they need a non-null list and in-range
     * positions.
     */
    private List<AttendanceBossIndex.AttendanceListBean> groups;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildBean(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child and group id is 0, and hasStableIds returns false, so the list cannot tell
        // rows apart by id when the data changes.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupBean(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    public void setGroups(List<AttendanceBossIndex.AttendanceListBean> groups) {
        // Stores the caller's list reference without copying it, so later edits to that list show
        // up whenever the rows are redrawn.
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The null check only covers a null entry in the list. A position out of range throws
        // inside getGroupBean, and a null peopleList throws here.
        return getGroupBean(groupPosition) == null ? 0 : getGroupBean(groupPosition).peopleList.size();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        GroupViewHolder holder;
        // A fresh row is inflated once and its text views are cached in a holder kept as the
        // view's tag. A recycled row gets its holder back from the tag instead of searching the
        // view tree again.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(AppResources.layout.attendance_view_group, parent, false);
            holder.title = convertView.findViewById(AppResources.id.tvTitle);
            holder.count = convertView.findViewById(AppResources.id.tvCount);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        Drawable drawable;
        // Both branches set the arrow drawable and the text colour. This way a recycled row never
        // keeps the look of its previous expanded or collapsed state.
        if (isExpanded) {
            drawable = context.getResources().getDrawable(AppResources.drawable.attendance_open);
            holder.count.setTextColor(Color.parseColor("#50b3fe"));
        } else {
            drawable = context.getResources().getDrawable(AppResources.drawable.attendance_close);
            holder.count.setTextColor(Color.parseColor("#333333"));
        }
        // The arrow is placed to the right of the count text, at the drawable's own size.
        holder.count.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        AttendanceBossIndex.AttendanceListBean bean = getGroupBean(groupPosition);
        holder.title.setText(bean.groupName);
        // The count is the size of peopleList followed by 人, so a group of 3 members shows "3人".
        holder.count.setText(String.valueOf(bean.peopleList.size()) + "人");
        return convertView;
    }

    static class GroupViewHolder {
        TextView title, count;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(AppResources.layout.attendance_view_child, parent, false);
            holder.avatar = convertView.findViewById(AppResources.id.img);
            holder.name = convertView.findViewById(AppResources.id.tvName);
            holder.department = convertView.findViewById(AppResources.id.tvDepartment);
            holder.count = convertView.findViewById(AppResources.id.tvCount);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        AttendanceBossIndex.AttendanceListBean.PeopleListBean bean = getChildBean(groupPosition, childPosition);
        holder.name.setText(bean.userName);
        holder.department.setText(bean.departmentName);
        // times is concatenated as it stands, so a value of "2" shows "2次".
        holder.count.setText(bean.times + "次");
        // The avatar address is the base URL with imgUrl appended, so an empty imgUrl requests the
        // base URL alone.
        ImageLoader2.displayImage(0, NetHostConfig.getBaseUrl() + bean.imgUrl, holder.avatar, ImageLoader2.createOptions(true), null);
        return convertView;
    }

    static class ChildViewHolder {
        ImageView avatar;
        TextView name, department, count;
    }

    public AttendanceBossIndex.AttendanceListBean getGroupBean(int groupPosition) {
        return groups.get(groupPosition);
    }

    public AttendanceBossIndex.AttendanceListBean.PeopleListBean getChildBean(int groupPosition, int childPosition) {
        // Throws when either position is out of range, because both lookups go straight to
        // List.get.
        return getGroupBean(groupPosition).peopleList.get(childPosition);
    }
}
