/*
 * RecyclerView list of SelectorUser rows that uses the same item layout as SearchAllAdapter,
 * showing a name, department text and a checkbox. Checked state comes from
 * UserCheckListener.isUserChecked on each bind. A row tap reports the flipped state through
 * onCheckChanged without touching the box, so the listener owns the selection and must notify the
 * adapter. setUsers stores the list without notifying, so callers refresh after it.
 */
package com.pelnevel.android.lyyd.base.selector.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;

import java.util.ArrayList;
import java.util.List;

public class SelectorUserAdapter extends RecyclerView.Adapter{

    private List<SelectorUser> users;
    private UserCheckListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUserViewHolder((UserViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserViewHolder(parent, viewType);
    }

    /**
     * Keeps the given list itself, not a copy. Callers must call notifyDataSetChanged afterwards.
     */
    public void setUsers(List<SelectorUser> users) {
        this.users = users;
    }

    public void setListener(UserCheckListener listener) {
        this.listener = listener;
    }

    /**
     * viewType is ignored because there is one row type.
     */
    public UserViewHolder createUserViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.mobile_campus_base_item_search, parent, false));
    }

    public void bindUserViewHolder(UserViewHolder holder, int position) {
        final SelectorUser user = this.users.get(position);
        holder.nameView.setText(TextUtils.isEmpty(user.USERNAME) ? "" : user.USERNAME);
        holder.departmentView.setText(TextUtils.isEmpty(user.getBMMC()) ? "" : user.getBMMC());
        // With no listener set, every box shows unchecked.
        holder.checkBox.setChecked(listener != null && listener.isUserChecked(user));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // Asks for the opposite of the listener's current answer. The box changes only
                    // after the adapter is notified and the row is rebound.
                    listener.onCheckChanged(!listener.isUserChecked(user), user);
                }
            }
        });

        // Only the final row hides its divider, and INVISIBLE keeps its space.
        holder.divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    /**
     * Never returns null. When no list is set, the new empty list is not kept, so adding to it
     * does not reach the adapter.
     */
    public List<SelectorUser> getUsers() {
        if (users == null){
            return new ArrayList<>();
        }else{
            return users;
        }
    }

    static class UserViewHolder extends RecyclerView.ViewHolder{

        TextView nameView;
        TextView departmentView;
        CheckBox checkBox;
        View divider;

        UserViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            departmentView = (TextView) itemView.findViewById(R.id.tv_department);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_check);
            divider = itemView.findViewById(R.id.line);
        }

    }

    public interface UserCheckListener{

        boolean isUserChecked(SelectorUser user);

        void onCheckChanged(boolean check, SelectorUser user);

    }

}
