/*
 * Feeds an ExpandableListView, with each issue row as a group and that row's data list as its
 * children. setIssues replaces the rows and refreshes the list. Each group is expanded as soon as
 * it is drawn, so children are always visible. A child's checkbox mirrors ISOPEN, and taps on it
 * are reported through ChildClickListener with the group and child positions captured when the
 * view was bound.
 */
package com.pelnevel.android.lyyd.oa.issue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.oa.OaResources;
import com.pelnevel.android.lyyd.oa.issue.entity.IssueList;

import java.util.List;

public class IssueExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Stays null until setIssues is called; getGroupCount treats null as zero groups.
     */
    private List<IssueList.RowsBean> rows;
    private ChildClickListener clickListener;

    @Override
    public Object getChild( int groupPosition, int childPosition ) {
        return getChildData(groupPosition, childPosition);
    }

    @Override
    public Object getGroup( int groupPosition ) {
        return getIssue(groupPosition);
    }


    /**
     * The list is kept by reference, not copied. Later outside changes appear only after another
     * notifyDataSetChanged.
     */
    public void setIssues( List<IssueList.RowsBean> rows ) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public int getChildrenCount( int i ) {
        // A row whose data is null has zero children. The group index must exist, because getIssue
        // does not check bounds.
        return getIssue(i).data == null ? 0 : getIssue(i).data.size();
    }

    @Override
    public long getGroupId( int i ) {
        return i;
    }

    @Override
    public long getChildId( int i, int i1 ) {
        // Every child reports id 0. With hasStableIds false, the list does not rely on these ids
        // to match views to items.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView( final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent ) {
        final GroupViewHolder holder;
        final Context context = parent.getContext();
        ((ExpandableListView) parent).expandGroup(groupPosition);
        // Standard holder reuse: a view is inflated once, and its child lookups are stored in the
        // tag for recycled views.
        if ( convertView == null ) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(OaResources.LayoutRes2.mobile_campus_oa_issue_view_group, parent, false);
            holder.title = convertView.findViewById(OaResources.IdRes2.tvTitle);
            holder.container = convertView.findViewById(OaResources.IdRes2.layoutContainer);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The container is hidden for groups without children. Both branches set visibility
        // because convertView may be a recycled view from another group.
        if ( getChildrenCount(groupPosition) == 0 ) {
            holder.container.setVisibility(View.GONE);
        } else {
            holder.container.setVisibility(View.VISIBLE);
        }
        IssueList.RowsBean rowBean = getIssue(groupPosition);
        holder.title.setText(rowBean.name);
        return convertView;
    }

    @Override
    public View getChildView( final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent ) {
        ChildViewHolder holder;
        Context context = parent.getContext();
        if ( convertView == null ) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(OaResources.LayoutRes2.mobile_campus_oa_issue_view_child, parent, false);
            holder.title = convertView.findViewById(OaResources.IdRes2.tvTitle);
            holder.location = convertView.findViewById(OaResources.IdRes2.tvLocation);
            holder.time = convertView.findViewById(OaResources.IdRes2.tvTime);
            holder.people = convertView.findViewById(OaResources.IdRes2.tvPeople);
            holder.checkBox = convertView.findViewById(OaResources.IdRes2.cbState);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        IssueList.RowsBean.DataBean childBean = getChildData(groupPosition, childPosition);
        holder.title.setText(childBean.SUBJECT);
        holder.location.setText(childBean.HYDD);
        holder.time.setText(childBean.HYSJ);
        // Null or empty ZCY hides the people line. The visibility is reset each time for the same
        // recycling reason.
        if ( !TextUtils.isEmpty(childBean.ZCY) ) {
            holder.people.setText(childBean.ZCY);
            holder.people.setVisibility(View.VISIBLE);
        } else {
            holder.people.setVisibility(View.GONE);
        }
        // Only the exact value "1" checks the box; any other value unchecks it.
        if ( childBean.ISOPEN.equals("1") ) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // A new listener is set on every bind so its captured positions match the row now shown.
        // clickListener is read at tap time, so one set later still applies.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if ( clickListener != null ) {
                    clickListener.onChildClick(v, groupPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable( int i, int i1 ) {
        return true;
    }

    public void setClickListener( ChildClickListener clickListener ) {
        this.clickListener = clickListener;
    }

    /**
     * Throws if setIssues has not been called or if groupPosition is out of range.
     */
    public IssueList.RowsBean getIssue( int groupPosition ) {
        return rows.get(groupPosition);
    }

    public IssueList.RowsBean.DataBean getChildData( int groupPosition, int childPosition ) {
        return getIssue(groupPosition).data.get(childPosition);
    }

    public interface ChildClickListener {
        void onChildClick( View view, int groupPosition, int childPosition );
    }

    static class GroupViewHolder {
        TextView title;
        LinearLayout container;
    }

    static class ChildViewHolder {
        TextView title;
        TextView location;
        TextView time;
        TextView people;
        CheckBox checkBox;
    }


}
