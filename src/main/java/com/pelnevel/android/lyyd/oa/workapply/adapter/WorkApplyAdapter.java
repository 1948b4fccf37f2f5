/*
 * Backs an expandable list of work-apply categories. Each group row shows a category title with an
 * up or down arrow, and its single child row is a four-column grid of that category's applies. The
 * expandedGroup field decides which group is open: every time a group row is bound, that group is
 * expanded and any other is collapsed. Taps in a grid are forwarded to the listener set through
 * setItemListener, and setGroups swaps in the data and refreshes the list.
 */
package com.pelnevel.android.lyyd.oa.workapply.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.oa.OaResources;
import com.pelnevel.android.lyyd.oa.workapply.entity.WorkApply;
import com.pelnevel.android.lyyd.oa.workapply.entity.WorkApplyEntity;

import java.util.List;

/**
 * <p>一级列表</p>
 * <p>OA具体信息列表数据填充数据适配器</p>
 *
 */

public class WorkApplyAdapter extends BaseExpandableListAdapter {
    /**
     * Caller's list, held by reference from setGroups; null means there are no groups.
     */
    private List<WorkApplyEntity> groups;
    /**
     * Position of the only group kept open. It defaults to 0, so the first group opens until
     * setExpandedGroup changes it; a position no group has leaves every group collapsed.
     */
    private int expandedGroup;//展开的组位置
    private OnApplyClickListener itemListener;

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has at most one child row, which holds the whole grid. A group whose list is
        // null or empty gets 0 children, so expanding it shows nothing.
        return groups.get(groupPosition).workApplyList != null && groups.get(groupPosition).workApplyList.size() != 0 ? 1 : 0;
    }

    @Override
    public WorkApplyEntity getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public List<WorkApply> getChild(int groupPosition, int childPosition) {
        // childPosition is ignored, because the one child stands for the group's whole list.
        return groups.get(groupPosition).workApplyList;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child id is 0, which only holds up because each group has at most one child.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View v, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        GroupViewHolder holder;
        // The holder is built once per inflated row and stored in its tag, so reused rows skip the
        // view lookups.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(OaResources.LayoutRes2.mobile_campus_oa_activity_workapply_item_title, viewGroup, false);
            holder = new GroupViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (GroupViewHolder) v.getTag();
        }
        // A null or empty title is shown as an empty string.
        holder.titleView.setText(TextUtils.isEmpty(getGroup(groupPosition).groupTitle) ? "" : getGroup(groupPosition).groupTitle);
        // The parent is cast to ExpandableListView, so this adapter must only be attached to one;
        // any other parent throws ClassCastException.
        ExpandableListView expandableListView = (ExpandableListView) viewGroup;
        // Expand state is forced on each bind rather than left to the list. After setExpandedGroup
        // and a refresh, only the chosen group stays open and its arrow points up.
        if (groupPosition == expandedGroup) {
            holder.arrowView.setImageResource(OaResources.DrawableRes2.arrow_up);
            expandableListView.expandGroup(groupPosition);
        } else {
            holder.arrowView.setImageResource(OaResources.DrawableRes2.arrow_down);
            expandableListView.collapseGroup(groupPosition);
        }
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View v, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        ChildViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(OaResources.LayoutRes2.mobile_campus_oa_activity_workapply_item_content, viewGroup, false);
            holder = new ChildViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ChildViewHolder) v.getTag();
        }
        // A fresh layout manager and grid adapter are set on every bind, so a recycled row never
        // keeps the previous group's items or icon.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        // The icon is chosen once per group and used for every cell in that group's grid.
        ApplyGridAdapter gridAdapter = new ApplyGridAdapter(getIconResource(groupPosition, getGroup(groupPosition).groupTitle));
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        holder.recyclerView.setAdapter(gridAdapter);
        gridAdapter.setApplies(getChild(groupPosition, childPosition));
        gridAdapter.setItemListener(new ApplyGridAdapter.OnGridItemClickListener() {
            @Override
            public void onGridItemClick(WorkApply apply) {
                // The listener is read at click time, so one set later still receives taps; with
                // none set, the tap is ignored.
                if (WorkApplyAdapter.this.itemListener != null)
                    WorkApplyAdapter.this.itemListener.onApplyClick(apply);
            }
        });
        return v;
    }

    /**
     * 不同的申请类型，设置不同的图标
     *
     * @param position  组位置
     * @param groupName 组标题
     * @return 资源ID
     */
    private int getIconResource(int position, String groupName) {
        // Keyword checks run first and in this order, so a title holding two keywords takes the
        // earlier match's icon. An empty title gets the default apply icon.
        if (TextUtils.isEmpty(groupName))
            return OaResources.DrawableRes2.mobile_campus_oa_apply;
        else if (groupName.contains("报修"))
            return OaResources.DrawableRes2.mobile_campus_oa_repair;
        else if (groupName.contains("档案"))
            return OaResources.DrawableRes2.mobile_campus_oa_document;
        else if (groupName.contains("公文") || groupName.contains("收文"))
            return OaResources.DrawableRes2.mobile_campus_oa_public_document;
        else if (groupName.contains("会议"))
            return OaResources.DrawableRes2.mobile_campus_oa_meeting;
        else if (groupName.contains("业务"))
            return OaResources.DrawableRes2.mobile_campus_oa_apply;
        // Only non-empty titles matching no keyword reach here, and the icon then cycles in blocks
        // of four positions. For example, position 5 gives 5/4 = 1 and the document icon;
        // positions 16 and above fall back to the apply icon.
        switch (position / 4) {
            case 0:
                return OaResources.DrawableRes2.mobile_campus_oa_apply;
            case 1:
                return OaResources.DrawableRes2.mobile_campus_oa_document;
            case 2:
                return OaResources.DrawableRes2.mobile_campus_oa_meeting;
            case 3:
                return OaResources.DrawableRes2.mobile_campus_oa_public_document;
            default:
                return OaResources.DrawableRes2.mobile_campus_oa_apply;
        }
    }

    @Override
    public int getGroupTypeCount() {
        return 1;
    }

    @Override
    public int getChildTypeCount() {
        return 1;
    }

    /**
     * Views of a group row, looked up once per inflation.
     */
    private static class GroupViewHolder {
        private ImageView arrowView;
        private TextView titleView;

        GroupViewHolder(View itemView) {
            titleView = (TextView) itemView.findViewById(OaResources.IdRes2.tvTitle);
            arrowView = (ImageView) itemView.findViewById(OaResources.IdRes2.ivArrow);
        }
    }

    private static class ChildViewHolder {
        private RecyclerView recyclerView;

        public ChildViewHolder(View view) {
            recyclerView = (RecyclerView) view.findViewById(OaResources.IdRes2.rv_apply);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected; taps are handled per grid cell instead.
        return false;
    }

    public int getExpandedGroup() {
        return expandedGroup;
    }

    public void setExpandedGroup(int expandedGroup) {
        this.expandedGroup = expandedGroup;
    }

    public void setItemListener(OnApplyClickListener listener) {
        this.itemListener = listener;
    }

    /**
     * Replaces the list and redraws. expandedGroup is kept as is, so after the swap it may point
     * to a different group.
     */
    public void setGroups(List<WorkApplyEntity> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public interface OnApplyClickListener {
        void onApplyClick(WorkApply apply);
    }
}
