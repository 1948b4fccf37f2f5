/*
 * Supplies rows to the indexable list of class contacts: the library asks for title rows, bound
 * with the index text, and content rows, bound with one ClassAddressBook each. A content row shows
 * XM and forwards taps on its call button, with SJHM, to the registered listener.
 */
package com.pelnevel.android.lyyd.contact.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.contact.entity.ClassAddressBook;
import com.pelnevel.android.report.mobile_campus.R;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * 班级通讯录：按姓名首字母分组的学生，可拨打电话
 */
public class ClassAddressBookAdapter extends IndexableAdapter<ClassAddressBook> {
    /**
     * Optional; while it is null, call taps do nothing.
     */
    private OnPhoneClickListener phoneClickListener;

    public void setOnPhoneClickListener(OnPhoneClickListener listener) {
        this.phoneClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_contact_group_item, parent, false)) {
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_contact_child_item, parent, false);
        // The child layout also carries an SMS button; it is hidden once here, and no bind makes
        // it visible again.
        view.findViewById(R.id.tvSms).setVisibility(View.GONE);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final ClassAddressBook entity) {
        ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(entity.XM);
        // Set on every bind so a recycled row reports the number of the entity it now shows.
        holder.itemView.findViewById(R.id.tvCall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneClickListener != null) {
                    // The view passed is the tapped call button, not the whole row.
                    phoneClickListener.onPhoneClick(v, entity.SJHM);
                }
            }
        });
    }

    public interface OnPhoneClickListener {
        void onPhoneClick(View view, String phone);
    }
}
