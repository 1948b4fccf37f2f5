/*
 * Holds and draws the search history as a flat list of AddressBookListBean entries showing XM.
 * Tapping an entry's remove button only informs the OnRemoveListener. The entry leaves the list
 * when the owner calls remove or clear, which also refresh the view.
 */
package com.pelnevel.android.lyyd.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.contact.entity.SearchAddressBook;
import com.pelnevel.android.report.mobile_campus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录搜索历史，每条可单独删除
 */
public class ContactSearchCacheAdapter extends BaseAdapter {
    private final List<SearchAddressBook.AddressBookListBean> datas = new ArrayList<>();
    private OnRemoveListener removeListener;

    public void setDatas(List<SearchAddressBook.AddressBookListBean> list) {
        datas.clear();
        // list must not be null; its entries are added to the adapter's own list.
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public List<SearchAddressBook.AddressBookListBean> getDatas() {
        // Returns the live internal list, not a copy; edits made through it show only after the
        // next notify.
        return datas;
    }

    public void remove(SearchAddressBook.AddressBookListBean item) {
        // Removes the first entry equal to item by equals; an absent item changes nothing, but the
        // view is still refreshed.
        datas.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void setOnClickRemoveListener(OnRemoveListener listener) {
        this.removeListener = listener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public SearchAddressBook.AddressBookListBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_contact_search_history_item, parent, false);
        final SearchAddressBook.AddressBookListBean item = datas.get(position);
        ((TextView) view.findViewById(R.id.tvName)).setText(item.XM);
        // Rebound on each getView so the captured item matches the row's current position.
        view.findViewById(R.id.tvRemove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (removeListener != null) {
                    removeListener.onRemove(item);
                }
            }
        });
        return view;
    }

    public interface OnRemoveListener {
        void onRemove(SearchAddressBook.AddressBookListBean information);
    }
}
