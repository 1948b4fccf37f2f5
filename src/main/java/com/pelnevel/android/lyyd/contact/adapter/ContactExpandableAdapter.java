/*
 * Backs the expandable contact home list: each InitData is a group, and its children come from
 * whichever of its lists its type string selects. Children are drawn as name rows whose call and
 * SMS buttons report taps through a ResultListener. A separate arrow-state list, kept parallel to
 * the groups, decides each group's arrow.
 */
package com.pelnevel.android.lyyd.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.contact.ResultListener;
import com.pelnevel.android.lyyd.contact.entity.InitData;
import com.pelnevel.android.report.mobile_campus.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录首页：每个分组一组，联系人可直接打电话（1）或发短信（0）
 */
public class ContactExpandableAdapter extends BaseExpandableListAdapter {
    private final ArrayList<InitData> datas = new ArrayList<>();
    /**
     * One flag per group, at the same index as datas; every method that changes datas changes this
     * list too, so the two sizes always match.
     */
    private final List<Boolean> expanded = new ArrayList<>();
    private ResultListener listener;

    public void setDatas(ArrayList<InitData> list) {
        clear();
        addDatas(list);
    }

    /**
     * Appends the groups with collapsed arrows; list must not be null, because its size is read.
     */
    public void addDatas(ArrayList<InitData> list) {
        datas.addAll(list);
        expanded.addAll(Collections.nCopies(list.size(), false));
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        expanded.clear();
        notifyDataSetChanged();
    }

    public InitData getGroupData(int groupPosition) {
        return datas.get(groupPosition);
    }

    /**
     * Only the arrow text reads this flag; getGroupView ignores the isExpanded argument, so the
     * screen must call this whenever it expands or collapses a group.
     */
    public void setGroupExpanded(int groupPosition, boolean isExpanded) {
        expanded.set(groupPosition, isExpanded);
        notifyDataSetChanged();
    }

    public void setOnContactListener(ResultListener listener) {
        this.listener = listener;
    }

    private List<?> children(int groupPosition) {
        InitData group = datas.get(groupPosition);
        List<?> list = null;
        // Example: a group whose type is "myTeacher" lists myTeacher; an unknown type, or a
        // selected list that is null, yields an empty list, so that group shows no children.
        if ("topContactList".equals(group.type)) {
            list = group.topContactList;
        } else if ("organizationList".equals(group.type)) {
            list = group.rootOrganization;
        } else if ("classAddressBook".equals(group.type)) {
            list = group.classAddressBook;
        } else if ("myTeacher".equals(group.type)) {
            list = group.myTeacher;
        }
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, not stable across data changes, which matches hasStableIds
        // returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_contact_group_item, parent, false);
        ((TextView) view.findViewById(R.id.tvName)).setText(datas.get(groupPosition).name);
        ((TextView) view.findViewById(R.id.tvArrow)).setText(expanded.get(groupPosition) ? "▾" : "▸");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row is reused; the name, button visibility and click targets are all set
        // again below, so nothing from its previous child remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_contact_child_item, parent, false);
        Object child = getChild(groupPosition, childPosition);
        String name = null;
        String phone = null;
        String id = null;
        // Only top contacts (SCYHID) and teachers (GH) carry an id; organization and class
        // children get just a name, so their buttons are hidden.
        if (child instanceof InitData.TopContactListBean) {
            InitData.TopContactListBean bean = (InitData.TopContactListBean) child;
            name = bean.XM;
            phone = bean.DH;
            id = bean.SCYHID;
        } else if (child instanceof InitData.TeacherBean) {
            InitData.TeacherBean bean = (InitData.TeacherBean) child;
            name = bean.XM;
            phone = bean.DH;
            id = bean.GH;
        } else if (child instanceof InitData.OrganizationBean) {
            name = ((InitData.OrganizationBean) child).BMMC;
        } else if (child instanceof InitData.ClassBean) {
            name = ((InitData.ClassBean) child).BJMC;
        }
        ((TextView) view.findViewById(R.id.tvName)).setText(name);
        bindContact(view.findViewById(R.id.tvCall), 1, phone, id);
        bindContact(view.findViewById(R.id.tvSms), 0, phone, id);
        return view;
    }

    private void bindContact(View button, final int tel, final String phone, final String id) {
        // Visibility follows id alone: with a null id the button is hidden, and with any id it is
        // shown even if phone is null.
        button.setVisibility(id == null ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports 1 or 0 with the phone and id captured for this row; with no listener
                    // the tap is dropped.
                    listener.onResult(tel, phone, id);
                }
            }
        });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
