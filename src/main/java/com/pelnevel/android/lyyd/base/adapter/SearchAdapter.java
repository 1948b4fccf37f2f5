/*
 * Lists UserBean search results in a ListView, one row per user with name, department and a
 * checkbox. The checkbox mirrors user.select, and only the string "1" counts as selected. Tapping
 * a row does not change any state here. It reports the opposite of the current selection to the
 * listener, which must update the bean and call setSearchData or notify for the row to change.
 */
package com.pelnevel.android.lyyd.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.AppResources.IdRes2;
import com.pelnevel.android.lyyd.base.AppResources.LayoutIds;
import com.pelnevel.android.lyyd.base.bean.SearchAllUser.UserBean;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
    private List<UserBean> mData;

    public void setSearchData(List<UserBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Empties the stored list in place without notifying. Because setSearchData keeps the caller's
     * list, this also empties that list.
     */
    public void clear() {
        if (mData != null) {
            mData.clear();
        }
    }

    private OnUserSelectListener listener;
    public void setListener(OnUserSelectListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public UserBean getItem(int position) {
        return mData.get(position);
    }

    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        UserViewHolder holder;
        // Recycled rows reuse the holder kept in the view tag, so the lookups by id run only once
        // per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.mobile_campus_base_item_search, parent, false);
            holder = new UserViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }
        final UserBean user = getItem(position);
        holder.nameView.setText(TextUtils.isEmpty(user.USERNAME) ? "" : user.USERNAME);
        holder.departmentView.setText(TextUtils.isEmpty(user.BMMC) ? "" : user.BMMC);
        holder.checkBox.setChecked("1".equals(user.select));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes the requested new state, true when select is not "1". The checkbox
                    // itself is left for the caller to update.
                    listener.onUserSelected(!("1".equals(user.select)), user);
                }
            }
        });
        // INVISIBLE rather than GONE hides the last row's divider while keeping the row height
        // unchanged.
        holder.divider.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);

        return convertView;
    }

    public interface OnUserSelectListener {
        void onUserSelected(boolean checked, UserBean userBean);
    }

    public List<UserBean> getData() {
        return mData;
    }

    /**
     * Extends RecyclerView.ViewHolder but is used here only to hold the looked-up views in the
     * ListView row tag.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView departmentView;
        CheckBox checkBox;

        View divider;

        UserViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(IdRes2.tv_name);
            departmentView = itemView.findViewById(IdRes2.tv_department);
            checkBox = itemView.findViewById(IdRes2.cb_check);

            divider = itemView.findViewById(IdRes2.line);
        }
    }
}
