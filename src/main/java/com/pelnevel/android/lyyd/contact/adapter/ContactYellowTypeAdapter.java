/*
 * Draws one department's yellow-page numbers as rows of DHMC and DH, each with call and SMS
 * buttons that pass DH to a ResultListener; the data is replaced wholesale through setDatas.
 */
package com.pelnevel.android.lyyd.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.contact.ResultListener;
import com.pelnevel.android.lyyd.contact.entity.YellowType;
import com.pelnevel.android.report.mobile_campus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 黄页中一个部门的电话，可打电话（1）或发短信（0）
 */
public class ContactYellowTypeAdapter extends BaseAdapter {
    private final List<YellowType.DepPhoneListBean> datas = new ArrayList<>();
    private ResultListener listener;

    public void setDatas(List<YellowType.DepPhoneListBean> list) {
        // Clears before filling, so a null list leaves the adapter empty rather than keeping old
        // rows.
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnContactListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public YellowType.DepPhoneListBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_contact_child_item, parent, false);
        final YellowType.DepPhoneListBean item = datas.get(position);
        ((TextView) view.findViewById(R.id.tvName)).setText(item.DHMC + "  " + item.DH);
        bindPhone(view.findViewById(R.id.tvCall), 1, item.DH);
        bindPhone(view.findViewById(R.id.tvSms), 0, item.DH);
        return view;
    }

    /**
     * Set on every bind so recycled rows report the number they now show.
     */
    private void bindPhone(View button, final int tel, final String phone) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // No id is passed here, unlike the other contact lists; the third argument is
                    // always null.
                    listener.onResult(tel, phone, null);
                }
            }
        });
    }
}
