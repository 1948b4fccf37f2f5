/*
 * Backs the expandable search results, one group per SearchAddressBook headed by bmmc, with its
 * addressBookList as the children. Each child row shows XM, plus ZW when present, and its two
 * buttons report taps through a ResultListener together with the child's SJHM and XLH.
 */
package com.pelnevel.android.lyyd.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.contact.ResultListener;
import com.pelnevel.android.lyyd.contact.entity.SearchAddressBook;
import com.pelnevel.android.report.mobile_campus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录搜索结果：按部门分组的联系人，可保存号码（0）或打电话（1）
 */
public class ContactSearchAdapter extends BaseExpandableListAdapter {
    private final List<SearchAddressBook> groups = new ArrayList<>();
    private ResultListener listener;

    /**
     * Replaces all groups; a null list leaves the adapter empty.
     */
    public void setData(List<SearchAddressBook> data) {
        groups.clear();
        addData(data);
    }

    public void addData(List<SearchAddressBook> data) {
        // A null list adds nothing, but the view is still notified.
        if (data != null) {
            groups.addAll(data);
        }
        notifyDataSetChanged();
    }

    public SearchAddressBook getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    public SearchAddressBook.AddressBookListBean getChildItem(int groupPosition, int childPosition) {
        return groups.get(groupPosition).addressBookList.get(childPosition);
    }

    public void setOnPhoneClickListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null addressBookList counts as 0 children rather than failing here.
        return groups.get(groupPosition).addressBookList == null ? 0 : groups.get(groupPosition).addressBookList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions only; hasStableIds is false.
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
        ((TextView) view.findViewById(R.id.tvName)).setText(groups.get(groupPosition).bmmc);
        ((TextView) view.findViewById(R.id.tvArrow)).setText(isExpanded ? "▾" : "▸");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_contact_child_item, parent, false);
        final SearchAddressBook.AddressBookListBean child = getChildItem(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.tvName)).setText(child.ZW == null ? child.XM : child.XM + "  " + child.ZW);
        // The shared layout's SMS button is relabelled as save here and reports type 0.
        TextView save = view.findViewById(R.id.tvSms);
        save.setText("保存");
        bindPhone(save, 0, child);
        bindPhone(view.findViewById(R.id.tvCall), 1, child);
        return view;
    }

    /**
     * Set on each bind, capturing the child now shown, so recycled rows report the right entry.
     */
    private void bindPhone(View button, final int type, final SearchAddressBook.AddressBookListBean child) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // SJHM goes as the phone, and XLH fills the slot the home list fills with its
                    // id.
                    listener.onResult(type, child.SJHM, child.XLH);
                }
            }
        });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
