/*
 * ListView adapter that lists SelectorUser search results, each with a name, department text and a
 * checkbox. The adapter stores no checked state. Each row asks SearchCheckListener.isUserChecked,
 * and a row tap reports the flipped state through onCheckChanged, so the listener owns the
 * selection. The listener must refresh the list before a box visibly changes. Neither
 * setSearchData nor clear calls notifyDataSetChanged, so callers refresh the view after both.
 */
package com.pelnevel.android.lyyd.base.selector.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;

import java.util.ArrayList;
import java.util.List;

public class SearchAllAdapter extends BaseAdapter{

    private List<SelectorUser> mData;

    private SearchCheckListener listener;

    /**
     * Stores the given list itself, not a copy. Later changes to it show up here once the view is
     * refreshed.
     */
    public void setSearchData(List<SelectorUser> mData) {
        this.mData = mData;
    }

    /**
     * Empties the held list in place, which is the caller's own list object. If no list is set,
     * nothing happens.
     */
    public void clear() {
        if (mData != null){
            mData.clear();
        }
    }

    public void setListener(SearchCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public SelectorUser getItem(int position) {
        // Follows List.get and throws for positions outside mData; getCount keeps the ListView
        // within range.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder viewHolder = null;

        // New rows are inflated and get a holder as their tag. Recycled rows reuse that tag, so
        // findViewById runs once per row view.
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.mobile_campus_base_item_search, parent, false);
            viewHolder = new SearchViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (SearchViewHolder) convertView.getTag();
        }

        final SelectorUser user = getItem(position);

        viewHolder.nameView.setText(TextUtils.isEmpty(user.USERNAME) ? "" : user.USERNAME);
        viewHolder.departmentView.setText(TextUtils.isEmpty(user.getBMMC()) ? "" : user.getBMMC());
        // With no listener set, every box shows unchecked.
        viewHolder.checkBox.setChecked(listener != null && listener.isUserChecked(user));

        // The handler is replaced on every bind, so a recycled row reports the user it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // Sends the opposite of the listener's current answer. The checkbox itself is
                    // not toggled here.
                    listener.onCheckChanged(!listener.isUserChecked(user), user);
                }
            }
        });

        // Only the final row hides its divider, and INVISIBLE keeps the space the divider takes
        // up.
        viewHolder.divider.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);

        return convertView;
    }

    /**
     * Never returns null. When no list is set, the new empty list is not kept, so adding to it
     * does not reach the adapter.
     */
    public List<SelectorUser> getData() {
        if (mData == null){
            return new ArrayList<>();
        }else{
            return mData;
        }
    }

    /**
     * Serves only as a convertView tag that caches the row's child views.
     */
    static class SearchViewHolder extends RecyclerView.ViewHolder{

        TextView nameView;
        TextView departmentView;
        CheckBox checkBox;
        View divider;

        SearchViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            departmentView = (TextView) itemView.findViewById(R.id.tv_department);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_check);
            divider = itemView.findViewById(R.id.line);
        }

    }

    public interface SearchCheckListener{

        boolean isUserChecked(SelectorUser user);

        void onCheckChanged(boolean check, SelectorUser user);

    }

}
