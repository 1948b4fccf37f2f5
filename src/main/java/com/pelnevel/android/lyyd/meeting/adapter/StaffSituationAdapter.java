/*
 * Feeds an ExpandableListView with meeting attendance groups, one group per EXTRABean, and each
 * group's TYPE string decides how its children are built. JOIN_LIST and UNCONFIRMED_LIST groups
 * get a single child whose grid shows the group's whole DATA list through a
 * MeetingStaffHorizontalAdapter. NO_JOIN_LIST and SEND_MESSAGE_LIST groups get one row per DATA
 * entry. getChildrenCount, getChild and getChildType switch on the same TYPE values and must stay
 * in step, because getChildView picks a layout from the type and then casts whatever getChild
 * returned. setGroups supplies the data, and setMinusListener supplies the listener handed to each
 * grid adapter.
 */
package com.pelnevel.android.lyyd.meeting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.util.GridColumns;
import com.pelnevel.android.lyyd.meeting.MeetingResources;
import com.pelnevel.android.lyyd.meeting.entity.MeetingObj;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.GridViewInScrollView;

import java.util.ArrayList;

/**
 * <p>功能描述：会议人员参加情况列表</p>
 */

public class StaffSituationAdapter extends BaseExpandableListAdapter {
    /**
     * Null until setGroups is called; getGroupCount treats null as zero groups, so nothing is
     * bound before then.
     */
    private ArrayList<MeetingObj.EXTRABean> groups;
    /**
     * Read at each grid bind, so a listener set later reaches only grids bound after that.
     */
    private MeetingStaffHorizontalAdapter.OnClickMinusListener minusListener;

    @Override
    public
    Object getChild(int groupPosition, int childPosition) {
        // For grid types childPosition is ignored and the whole DATA list is returned as the
        // single child; for row types one DATA entry is returned; an unknown TYPE yields null.
        switch (getGroupBean(groupPosition).TYPE) {
            case "JOIN_LIST":
            case "UNCONFIRMED_LIST":
                return getGroupBean(groupPosition).DATA;
            case "SEND_MESSAGE_LIST":
            case "NO_JOIN_LIST":
                return getGroupBean(groupPosition).DATA.get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Constant ids are paired with hasStableIds returning false, so the list does not rely on
        // them.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // 0 is the member grid, 1 a name row and 2 an outside-person row; getChildTypeCount
        // reporting 3 keeps recycled views within their own type, so each tag cast below matches
        // its layout.
        switch (getChildType(groupPosition, childPosition)) {
            case 0:
                HorizontalChildHolder horizontalHolder;
                // The holder is built only when a view is inflated; recycled views bring it back
                // through their tag.
                if(convertView == null) {
                    horizontalHolder = new HorizontalChildHolder();
                    convertView = LayoutInflater.from(context).inflate(MeetingResources.LayoutIds.mobile_campus_meeting_item_view_staff_situation_horizontal_child, parent, false);
                    horizontalHolder.gridView = (GridViewInScrollView) convertView.findViewById(MeetingResources.IdRes2.gridView);
                    horizontalHolder.gridView.setBackgroundColor(context.getResources().getColor(MeetingResources.ColorIds.white));
                    int padding = DensityUtil2.dp2px(context, 12.0F);
                    horizontalHolder.gridView.setPadding(padding, padding, padding, padding);
                    // The column count is read once at inflation, so a recycled grid keeps the
                    // value it got then.
                    horizontalHolder.gridView.setNumColumns(GridColumns.getNumColumns());
                    convertView.setTag(horizontalHolder);
                }else{
                    horizontalHolder = (HorizontalChildHolder) convertView.getTag();
                }
                // The cast is unchecked; any exception is only printed, and the grid then keeps
                // whatever adapter it had before.
                try {
                    ArrayList<MeetingObj.EXTRABean.DATABean> datas = (ArrayList<MeetingObj.EXTRABean.DATABean>) getChild(groupPosition, childPosition);
                    // A fresh adapter per bind means the grid always shows this group's current
                    // DATA and the current minusListener.
                    MeetingStaffHorizontalAdapter adapter = new MeetingStaffHorizontalAdapter();
                    adapter.setDatas(datas);
                    adapter.setOnClickMinusListener(minusListener);
                    horizontalHolder.gridView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                VerticalChildHolder verticalHolder;
                if (convertView == null) {
                    verticalHolder = new VerticalChildHolder();
                    convertView = LayoutInflater.from(context).inflate(MeetingResources.LayoutIds.mobile_campus_meeting_item_view_staff_situation_vertical_child, parent, false);
                    verticalHolder.name = (TextView) convertView.findViewById(MeetingResources.IdRes2.tvName);
                    verticalHolder.sub = (TextView) convertView.findViewById(MeetingResources.IdRes2.tvSub);
                    verticalHolder.icon = (TextView) convertView.findViewById(MeetingResources.IdRes2.icon);
                    verticalHolder.image = (ImageView) convertView.findViewById(MeetingResources.IdRes2.img);
                    convertView.setTag(verticalHolder);
                } else {
                    verticalHolder = (VerticalChildHolder) convertView.getTag();
                }
                MeetingObj.EXTRABean.DATABean obj = (MeetingObj.EXTRABean.DATABean) getChild(groupPosition, childPosition);
                // The avatar letter is the first character of YHNAME, e.g. a name "Wang" gives
                // "W"; an empty or null name clears the letter, and both branches still set the
                // circle color.
                if (!TextUtils.isEmpty(obj.YHNAME)) {
                    verticalHolder.icon.setText(obj.YHNAME.substring(0, 1));
                    setCircleBackground(childPosition, verticalHolder.icon);
                } else {
                    verticalHolder.icon.setText("");
                    setCircleBackground(childPosition, verticalHolder.icon);
                }
                verticalHolder.name.setText(obj.YHNAME);
                // The BCJYY line is shown only when non-empty; otherwise GONE removes its space so
                // the row shrinks.
                if (!TextUtils.isEmpty(obj.BCJYY)) {
                    verticalHolder.sub.setText(obj.BCJYY);
                    verticalHolder.sub.setVisibility(View.VISIBLE);
                } else {
                    verticalHolder.sub.setVisibility(View.GONE);
                }
                break;

            case 2:
                OutsidePersonHolder outsideHolder;
                if (convertView == null) {
                    outsideHolder = new OutsidePersonHolder();
                    convertView = LayoutInflater.from(context).inflate(MeetingResources.LayoutIds.mobile_campus_meeting_item_view_outside_person_vertical_child,
                            parent, false);
                    outsideHolder.name = (TextView) convertView.findViewById(MeetingResources.IdRes2.tvName);
                    outsideHolder.phone = (TextView) convertView.findViewById(MeetingResources.IdRes2.tvPhone);
                    outsideHolder.phoneState = (TextView) convertView.findViewById(MeetingResources.IdRes2.tvPhoneSendState);
                    outsideHolder.mail = (TextView) convertView.findViewById(MeetingResources.IdRes2.tvMail);
                    outsideHolder.mailState = (TextView) convertView.findViewById(MeetingResources.IdRes2.tvMailSendState);
                    outsideHolder.phoneLayout = (LinearLayout) convertView.findViewById(MeetingResources.IdRes2.ll_phone);
                    outsideHolder.mailLayout = (LinearLayout) convertView.findViewById(MeetingResources.IdRes2.ll_mail);
                    convertView.setTag(outsideHolder);
                }
                else {
                    outsideHolder = (OutsidePersonHolder) convertView.getTag();
                }
                MeetingObj.EXTRABean.DATABean person= (MeetingObj.EXTRABean.DATABean) getChild(groupPosition, childPosition);
                // Name, phone and email pass through FileUtil.toDisplayString before display.
                outsideHolder.name.setText(FileUtil.toDisplayString(person.NAME));
                outsideHolder.phone.setText(FileUtil.toDisplayString(person.PHONE));
                outsideHolder.mail.setText(FileUtil.toDisplayString(person.EMAIL));
                // Only the exact string "1" counts as sent; null or any other value shows the
                // failure text in red.
                setSendState("1".equals(person.MESSAGE_SEND), outsideHolder.phoneState);
                setSendState("1".equals(person.EMAIL_SEND), outsideHolder.mailState);
                // A phone or email line is hidden when its value is empty or null, even though its
                // state text was set above.
                setViewHidden(TextUtils.isEmpty(person.PHONE), outsideHolder.phoneLayout);
                setViewHidden(TextUtils.isEmpty(person.EMAIL), outsideHolder.mailLayout);
                break;
        }
        return convertView;
    }

    private void  setSendState(boolean isSend, TextView sendState){
        // Sent shows blue success text, otherwise red failure text.
        sendState.setText(isSend?"信息已送达":"发送失败");
        sendState.setTextColor(Color.parseColor(isSend?"#1B68B7":"#C80D28"));
    }

    private void setViewHidden(boolean isHidden, View view){
        view.setVisibility(isHidden?View.GONE:View.VISIBLE);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Grid groups always report one child, even when DATA is empty or null; row groups report
        // DATA's size, with null giving 0, and unknown types give 0, so getChildView never sees
        // them.
        switch (getGroupBean(groupPosition).TYPE) {
            case "JOIN_LIST":
                return 1;
            case "UNCONFIRMED_LIST":
                return 1;
            case "NO_JOIN_LIST":
            case "SEND_MESSAGE_LIST":
                return getGroupBean(groupPosition).DATA == null ? 0 : getGroupBean(groupPosition).DATA.size();
        }
        return 0;
    }

    /**
     * Holders cache view lookups per inflated view and are stored in its tag.
     */
    static class HorizontalChildHolder {
        GridViewInScrollView gridView;
    }

    static class VerticalChildHolder {
        TextView name, sub, icon;
        ImageView image;
    }

    static class OutsidePersonHolder {
        TextView name, phone, phoneState, mail, mailState;
        LinearLayout phoneLayout, mailLayout;
    }

    /**
     * Every TYPE lookup goes through here; an out-of-range position or unset groups throws.
     */
    public MeetingObj.EXTRABean getGroupBean(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public
    Object getGroup(int groupPosition) {
        return getGroupBean(groupPosition);
    }

    /**
     * Replaces the list reference without copying it and refreshes the view.
     */
    public void setGroups(ArrayList<MeetingObj.EXTRABean> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        Context context = parent.getContext();
        ((ExpandableListView) parent).expandGroup(groupPosition);
        GroupHolder groupHolder;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(context).inflate(MeetingResources.LayoutIds.mobile_campus_meeting_item_view_staff_situation_group,
                    parent, false);
            groupHolder.title = (TextView) convertView.findViewById(MeetingResources.IdRes2.tvTitle);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        MeetingObj.EXTRABean group = getGroupBean(groupPosition);
        // LENGTH is shown as the count, e.g. JOIN_LIST with LENGTH 5 reads "拟参加（5人)";
        // SEND_MESSAGE_LIST shows no count, and an unknown TYPE leaves a recycled title unchanged.
        switch (getGroupBean(groupPosition).TYPE) {
            case "JOIN_LIST":
                groupHolder.title.setText("拟参加（" + getGroupBean(groupPosition).LENGTH + "人)");
                break;
            case "NO_JOIN_LIST":
                groupHolder.title.setText("不参加（" + getGroupBean(groupPosition).LENGTH + "人)");
                break;
            case "UNCONFIRMED_LIST":
                groupHolder.title.setText("未回应是否参加（" + getGroupBean(groupPosition).LENGTH + "人)");
                break;
            case "SEND_MESSAGE_LIST":
                groupHolder.title.setText("外部人员信息发送情况");
                break;
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are display-only; the only interaction offered is the minus listener inside the
        // grid.
        return false;
    }

    @Override
    public int getChildTypeCount() {
        // Must match the three values getChildType can return, 0 to 2.
        return 3;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        switch (getGroupBean(groupPosition).TYPE) {
            case "JOIN_LIST":
            case "UNCONFIRMED_LIST":
                return 0;
            case "NO_JOIN_LIST":
                return 1;
            case "SEND_MESSAGE_LIST":
                return 2;
        }
        // Unknown types fall back to the grid type, but getChildrenCount gives them no children.
        return 0;
    }

    private void setCircleBackground(int i, TextView view) {
        // Colors cycle by position modulo 4, e.g. childPosition 5 gives 1 and a pink circle, so
        // neighbouring rows differ.
        switch (i % 4) {
            case 0:
                view.setBackgroundResource(MeetingResources.DrawableIds.green_circle);
                break;
            case 1:
                view.setBackgroundResource(MeetingResources.DrawableIds.pink_circle);
                break;
            case 2:
                view.setBackgroundResource(MeetingResources.DrawableIds.yellow_circle);
                break;
            case 3:
                view.setBackgroundResource(MeetingResources.DrawableIds.blue_circle);
                break;
        }
    }

    static class GroupHolder {
        TextView title;
    }

    /**
     * Takes effect for grids bound after this call; the listener is not pushed to adapters already
     * created.
     */
    public void setMinusListener(MeetingStaffHorizontalAdapter.OnClickMinusListener listener) {
        this.minusListener = listener;
    }

}
