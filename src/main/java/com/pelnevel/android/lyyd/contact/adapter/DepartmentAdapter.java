/*
 * Fills an IndexableLayout for one department level: setDepartments turns each DataListBean group
 * into optional header sections for sub-departments and pinned people, and merges every group's
 * addressBookList into the letter-indexed main list. Header adapters are owned here, so a later
 * call can detach the previous set first. All taps, on people, on sub-departments or on their call
 * and SMS buttons, go to one OnContactClickListener.
 */
package com.pelnevel.android.lyyd.contact.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.contact.entity.AddressBook;
import com.pelnevel.android.report.mobile_campus.R;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

/**
 * 部门通讯录：下级部门与置顶人员在上方，其余人员按姓名首字母分组；人员可打电话（1）或发短信（0）
 */
public class DepartmentAdapter extends IndexableAdapter<AddressBook.DataListBean.AddressBookListBean> {
    /**
     * Optional; while it is null, every tap is ignored.
     */
    private OnContactClickListener listener;
    /**
     * Headers currently attached to the layout by the last setDepartments call.
     */
    private final List<IndexableHeaderAdapter<?>> headers = new ArrayList<>();

    public DepartmentAdapter() {
        // Plain content rows get their row tap from the library's content click callback; header
        // rows set their own listener on bind.
        setOnItemContentClickListener(new OnItemContentClickListener<AddressBook.DataListBean.AddressBookListBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, AddressBook.DataListBean.AddressBookListBean entity) {
                if (listener != null) {
                    listener.onContactClick(entity);
                }
            }
        });
    }

    public void setOnContactClickListener(OnContactClickListener listener) {
        this.listener = listener;
    }

    /**
     * 按分组类型显示一级部门的数据：departmentList 下级部门，zhiding 置顶人员，addressBookList 人员
     */
    public void setDepartments(List<AddressBook.DataListBean> departments, IndexableLayout layout) {
        // Detach the old headers first; without this, each call would stack another copy of every
        // header section above the list.
        for (IndexableHeaderAdapter<?> header : headers) {
            layout.removeHeaderAdapter(header);
        }
        headers.clear();
        // People from all groups end up in one list, indexed together by the library regardless of
        // which group they came from.
        List<AddressBook.DataListBean.AddressBookListBean> people = new ArrayList<>();
        for (AddressBook.DataListBean group : departments) {
            // Example: a group with two sub-departments and no pinned people adds one
            // DepartmentHeader only; empty or null lists add no section.
            if (group.departmentList != null && !group.departmentList.isEmpty()) {
                headers.add(new DepartmentHeader(group.name, group.departmentList));
            }
            if (group.zhiding != null && !group.zhiding.isEmpty()) {
                headers.add(new PersonHeader(group.name, group.zhiding));
            }
            if (group.addressBookList != null) {
                people.addAll(group.addressBookList);
            }
        }
        // Headers are attached in group order, with each group's sub-department section before its
        // pinned section.
        for (IndexableHeaderAdapter<?> header : headers) {
            layout.addHeaderAdapter(header);
        }
        // Handing the merged people to the library replaces the previous main list.
        setDatas(people);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return holder(parent, R.layout.mobile_campus_contact_group_item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return holder(parent, R.layout.mobile_campus_contact_child_item);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final AddressBook.DataListBean.AddressBookListBean entity) {
        ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(entity.XM);
        bindPhone(holder.itemView.findViewById(R.id.tvCall), 1, entity);
        bindPhone(holder.itemView.findViewById(R.id.tvSms), 0, entity);
    }

    /**
     * Set on each bind so recycled rows report the current entity; SJHM goes as the phone and GH
     * as the person id.
     */
    private void bindPhone(View button, final int type, final AddressBook.DataListBean.AddressBookListBean entity) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhoneClick(type, entity.SJHM, entity.GH);
                }
            }
        });
    }

    /**
     * RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to create a
     * plain holder.
     */
    private static RecyclerView.ViewHolder holder(ViewGroup parent, int layout) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    private class DepartmentHeader extends IndexableHeaderAdapter<AddressBook.DataListBean.DepartmentListBean> {
        DepartmentHeader(String title, List<AddressBook.DataListBean.DepartmentListBean> departments) {
            // The section index is the title's first character, e.g. "Finance" gives "F"; an empty
            // title would throw, so group names must be non-empty.
            super(title.substring(0, 1), title, departments);
        }

        @Override
        public int getItemViewType() {
            // Returns 2, a value distinct from PersonHeader's 3, so the two header kinds are told
            // apart.
            return 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return holder(parent, R.layout.mobile_campus_contact_group_item);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final AddressBook.DataListBean.DepartmentListBean entity) {
            ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(entity.BMMC);
            ((TextView) holder.itemView.findViewById(R.id.tvArrow)).setText("▸");
            // Tapping anywhere on the row reports this sub-department.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDepartmentClick(entity);
                    }
                }
            });
        }
    }

    private class PersonHeader extends IndexableHeaderAdapter<AddressBook.DataListBean.AddressBookListBean> {
        PersonHeader(String title, List<AddressBook.DataListBean.AddressBookListBean> people) {
            super(title.substring(0, 1), title, people);
        }

        @Override
        public int getItemViewType() {
            return 3;
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return holder(parent, R.layout.mobile_campus_contact_child_item);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final AddressBook.DataListBean.AddressBookListBean entity) {
            // Reuses the main list's binding, so pinned people get the same name and the same call
            // and SMS buttons.
            DepartmentAdapter.this.onBindContentViewHolder(holder, entity);
            // A row tap reports the person through the same callback the main list's content click
            // uses.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onContactClick(entity);
                    }
                }
            });
        }
    }

    public interface OnContactClickListener {
        void onDepartmentClick(AddressBook.DataListBean.DepartmentListBean department);

        void onContactClick(AddressBook.DataListBean.AddressBookListBean addressBook);

        /**
         * type 为 1 时打电话，为 0 时发短信
         */
        void onPhoneClick(int type, String phone, String personId);
    }
}
