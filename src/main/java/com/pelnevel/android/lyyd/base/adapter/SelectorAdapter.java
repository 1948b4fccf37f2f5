/*
 * Shows one RecyclerView list with departments first and users after them. Positions below the
 * department count are department rows (view type 1), and the rest are user rows offset by that
 * count. The adapter only reports clicks. A tap on a department row opens it through
 * onDepartmentClick, a tap on its check area calls onDepartmentCheck, and a tap on a user row
 * calls onUserCheck, each with the inverted checkbox state. The caller must update the beans and
 * call setData to redraw.
 */
package com.pelnevel.android.lyyd.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.AppResources.CircleDrawableRes;
import com.pelnevel.android.lyyd.base.AppResources.IdRes2;
import com.pelnevel.android.lyyd.base.AppResources.LayoutIds;
import com.pelnevel.android.lyyd.base.bean.SelectorInfo.DepartmentBean;
import com.pelnevel.android.lyyd.base.bean.SelectorInfo.UserBean;

import java.util.List;

public class SelectorAdapter extends RecyclerView.Adapter {
    private OnSelectorClickListener listener;
    /**
     * Either list may be null, and each null list is counted as empty by getItemCount and
     * getItemViewType.
     */
    private List<DepartmentBean> departments;
    private List<UserBean> users;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setListener(OnSelectorClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces both lists by reference and scrolls back to the top, but only when there is at
     * least one row to scroll to.
     */
    public void setData(List<DepartmentBean> departments, List<UserBean> users, RecyclerView recyclerView) {
        this.departments = departments;
        this.users = users;
        notifyDataSetChanged();
        if (getItemCount() > 0)
            recyclerView.scrollToPosition(0);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // View type 1 builds a department row, and any other type builds a user row.
        if (viewType == 1) {
            return new DepartmentViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.mobile_campus_base_item_department, parent, false));
        } else {
            return new SelectorUserViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.mobile_campus_base_item_user, parent, false));
        }
    }

    public void bindHolder(BaseViewHolder baseHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            final DepartmentViewHolder departmentHolder = (DepartmentViewHolder) baseHolder;
            final DepartmentBean department = departments.get(position);
            departmentHolder.nameView.setText(TextUtils.isEmpty(department.BMMC) ? "" : department.BMMC);
            // The check area has its own click listener, which takes the tap there. A tap on the
            // check area therefore reports a check, and a tap elsewhere on the row reports
            // onDepartmentClick.
            departmentHolder.checkContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDepartmentCheck(department, !departmentHolder.checkBox.isChecked());
                    }
                }
            });

            departmentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDepartmentClick(department);
                    }
                }
            });

            // department.select is a count of chosen people. For example, select 3 checks the box
            // and shows 已选择3人, while select 0 unchecks it and hides the label.
            departmentHolder.checkBox.setChecked(department.select > 0);
            departmentHolder.selectedView.setVisibility(department.select > 0 ? View.VISIBLE : View.GONE);
            departmentHolder.selectedView.setText("已选择" + department.select + "人");
        } else {
            final SelectorUserViewHolder userHolder = (SelectorUserViewHolder) baseHolder;
            // Maps the adapter position to an index in users. With 2 departments, position 5
            // becomes users index 3.
            int realPosition = position - (departments == null ? 0 : departments.size());
            final UserBean user = users.get(realPosition);

            // The image avatar is always hidden, and the text icon is shown in its place.
            userHolder.avatarView.setVisibility(View.GONE);
            userHolder.iconView.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(user.USERNAME)) {
                // The icon shows the first character of the user name.
                userHolder.iconView.setText(user.USERNAME.substring(0, 1));
                setCircleBackground(position, userHolder.iconView);

            } else {
                userHolder.iconView.setText("");
                setCircleBackground(realPosition, userHolder.iconView);
            }

            userHolder.nameView.setText(TextUtils.isEmpty(user.USERNAME) ? "" : user.USERNAME);
            userHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUserCheck(user, !userHolder.checkBox.isChecked());
                    }
                }
            });
            // Unlike the department count, user.select is a boolean that maps straight onto the
            // checkbox.
            userHolder.checkBox.setChecked(user.select);
        }

        // Only the last row of the whole list hides its divider, so the last department keeps its
        // divider when users follow it.
        baseHolder.divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Cycles through four circle backgrounds by position modulo 4. For example, position 6 gives
     * 2, which selects yellow.
     */
    private void setCircleBackground(int position, TextView textView) {
        switch (position % 4) {
            case 0:
                textView.setBackgroundResource(CircleDrawableRes.green_circle);
                break;
            case 1:
                textView.setBackgroundResource(CircleDrawableRes.pink_circle);
                break;
            case 2:
                textView.setBackgroundResource(CircleDrawableRes.yellow_circle);
                break;
            case 3:
                textView.setBackgroundResource(CircleDrawableRes.blue_circle);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 departments, positions 0 and 1 are type 1 and position 2 onward is type 2.
        return position < (departments == null ? 0 : departments.size()) ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        int total = 0;
        total += departments == null ? 0 : departments.size();
        total += users == null ? 0 : users.size();

        return total;
    }

    /**
     * Holds the user row views, including both the image avatar and the text icon, of which
     * bindHolder shows only the text icon.
     */
    static class SelectorUserViewHolder extends BaseViewHolder {
        ImageView avatarView;
        TextView iconView;
        TextView nameView;
        CheckBox checkBox;

        SelectorUserViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(IdRes2.img);
            iconView = itemView.findViewById(IdRes2.icon);
            nameView = itemView.findViewById(IdRes2.tv_user);
            checkBox = itemView.findViewById(IdRes2.cb_check);
        }
    }

    /**
     * Holds the department row views, where fl_check is the separate tap target around the
     * checkbox.
     */
    static class DepartmentViewHolder extends BaseViewHolder {
        TextView nameView;
        TextView selectedView;
        CheckBox checkBox;
        FrameLayout checkContainer;

        DepartmentViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(IdRes2.tv_department);
            selectedView = itemView.findViewById(IdRes2.tv_selected);
            checkBox = itemView.findViewById(IdRes2.cb_check);
            checkContainer = itemView.findViewById(IdRes2.fl_check);
        }
    }

    /**
     * Looks up the divider with id line, which both row layouts are expected to contain.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {
        View divider;

        BaseViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(IdRes2.line);
        }
    }

    /**
     * In both check callbacks, the boolean named special carries the requested new checked state,
     * which is the inverse of the checkbox when it was tapped.
     */
    public interface OnSelectorClickListener {
        void onDepartmentClick(DepartmentBean department);

        void onDepartmentCheck(DepartmentBean departmentBean, boolean special);

        void onUserCheck(UserBean bean, boolean special);
    }
}
