/*
 * Lists the contents of one SelectorDepartment as a single flat RecyclerView list: its CHILD
 * sub-departments first as view type 1, then its STAFF users as view type 2. A position below
 * CHILD's size indexes CHILD directly, and any later position indexes STAFF after that size is
 * subtracted. Rows keep no selection state of their own. Sub-department boxes show whether
 * getSelectedCount is above zero, and user boxes show isCheck. Taps only report the requested new
 * state to SelectorListener, which must update the beans and refresh the adapter. setDepartment
 * swaps in a department and scrolls back to the top.
 */
package com.pelnevel.android.lyyd.base.selector.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorDepartment;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;

public class SelectorDepartmentAdapter extends RecyclerView.Adapter {

    /**
     * Held only so setDepartment can scroll to the first row.
     */
    private RecyclerView recyclerView;

    /**
     * Null until setDepartment is called; getItemCount reports 0 until then.
     */
    private SelectorDepartment department;
    private SelectorListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public SelectorDepartmentAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setListener(SelectorListener listener) {
        this.listener = listener;
    }

    public void setDepartment(SelectorDepartment department) {
        // A null department is ignored, so the department already shown stays in place.
        if (department == null){
            return;
        }
        this.department = department;
        notifyDataSetChanged();
        // Scrolls only when rows exist, because position 0 does not exist in an empty list.
        if (getItemCount() > 0){
            recyclerView.scrollToPosition(0);
        }
    }

    public SelectorDepartment getDepartment(){
        return department;
    }

    //===========================================视图===========================================
    static class ItemViewHolder extends RecyclerView.ViewHolder{

        /**
         * Both row layouts carry a view with id line, so bindItemViewHolder sets the divider
         * through the base type.
         */
        View divider;

        ItemViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.line);
        }

    }

    //员工项
    static class StaffViewHolder extends ItemViewHolder{

        ImageView avatar;
        TextView initialView;
        TextView nameView;
        CheckBox checkBox;

        StaffViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.img);
            initialView = (TextView) itemView.findViewById(R.id.icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_user);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_check);
        }

    }

    //部门项
    static class DepartmentViewHolder extends ItemViewHolder{

        TextView departmentView;
        TextView selectedView;
        CheckBox checkBox;
        FrameLayout checkFrame;

        DepartmentViewHolder(View itemView) {
            super(itemView);
            departmentView = (TextView) itemView.findViewById(R.id.tv_department);
            selectedView = (TextView) itemView.findViewById(R.id.tv_selected);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_check);
            checkFrame = (FrameLayout) itemView.findViewById(R.id.fl_check);
        }

    }

    /**
     * View type 1 inflates the sub-department row. Any other value, which from getItemViewType is
     * 2, inflates the user row.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1){
            return new DepartmentViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.mobile_campus_base_item_department_v2, parent, false));
        }else{
            return new StaffViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.mobile_campus_base_item_user_v2, parent, false));
        }
    }

    /**
     * Cycles through four circle backgrounds by position modulo 4. Example: position 6 gives 6 % 4
     * = 2, the third case. A negative value matches no case and leaves the old background.
     */
    private void applyCircleBackground(int position, TextView textView){
        switch (position % 4){
            case 0:
                textView.setBackgroundResource(R.drawable.green_circle);
                break;
            case 1:
                textView.setBackgroundResource(R.drawable.pink_circle);
                break;
            case 2:
                textView.setBackgroundResource(R.drawable.yellow_circle);
                break;
            case 3:
                textView.setBackgroundResource(R.drawable.blue_circle);
                break;
        }
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        final int viewType = getItemViewType(position);

        if (viewType == 1){
            final DepartmentViewHolder departmentHolder = (DepartmentViewHolder) holder;
            // The position indexes CHILD directly because sub-departments fill the first
            // CHILD.size() positions.
            final SelectorDepartment departmentEntity = department.CHILD.get(position);
            departmentHolder.departmentView.setText(TextUtils.isEmpty(departmentEntity.BMMC) ? "" : departmentEntity.BMMC);

            // The check frame and the rest of the row have separate handlers. The frame asks for
            // the whole sub-department to be checked or cleared, and a tap elsewhere on the row
            // asks to open it.
            departmentHolder.checkFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        // Sends the opposite of what the box shows. Because the box is checked
                        // whenever any member is selected, a partly selected sub-department asks
                        // for checkAll false.
                        listener.onDepartmentCheck(departmentEntity, !departmentHolder.checkBox.isChecked());
                    }
                }
            });

            departmentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onDepartmentClick(departmentEntity);
                    }
                }
            });

            // Checked when at least one member is selected, not only when all of them are. When
            // the count is zero, the selected-count label is gone.
            departmentHolder.checkBox.setChecked(departmentEntity.getSelectedCount() > 0);
            departmentHolder.selectedView.setVisibility(departmentEntity.getSelectedCount() > 0 ? View.VISIBLE : View.GONE);
            departmentHolder.selectedView.setText("已选择" + String.valueOf(departmentEntity.getSelectedCount()) + "人");
        }else{
            final StaffViewHolder staffHolder = (StaffViewHolder) holder;

            // Example: with 3 sub-departments, position 5 maps to STAFF index 5 - 3 = 2.
            int staffPosition = position - (department.CHILD == null ? 0 : department.CHILD.size());
            final SelectorUser user = department.STAFF.get(staffPosition);

            // The avatar image is always hidden. The first character of the name is shown instead,
            // on a colored circle.
            staffHolder.avatar.setVisibility(View.GONE);
            staffHolder.initialView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(user.USERNAME)){
                staffHolder.initialView.setText(user.USERNAME.substring(0, 1));
                // A named user takes its color from the adapter position, and an unnamed one from
                // its STAFF index. Example: with 3 sub-departments, the first user sits at
                // position 3, so it gets case 3 when named and case 0 when unnamed.
                applyCircleBackground(position, staffHolder.initialView);
            }else{
                staffHolder.initialView.setText("");
                applyCircleBackground(staffPosition, staffHolder.initialView);
            }
            staffHolder.nameView.setText(TextUtils.isEmpty(user.USERNAME) ? "" : user.USERNAME);

            staffHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        // Sends the opposite of the displayed state. The box changes only after
                        // the listener updates isCheck and the row is rebound.
                        listener.onUserCheck(user, !staffHolder.checkBox.isChecked());
                    }
                }
            });

            staffHolder.checkBox.setChecked(user.isCheck());
        }

        // Only the final row across both lists hides its divider.
        holder.divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 sub-departments, positions 0 to 2 give 1 and positions from 3 on give 2.
        // This method reads department without a null check, so it relies on department being set,
        // which holds whenever getItemCount is above zero.
        return position < (department.CHILD == null ? 0 : department.CHILD.size()) ? 1 : 2;
    }

    //===========================================视图===========================================

    @Override
    public int getItemCount() {
        if (department == null){
            return 0;
        }
        // A null CHILD or STAFF list counts as zero rows.
        return (department.CHILD == null ? 0 : department.CHILD.size()) +
                (department.STAFF == null ? 0 : department.STAFF.size());
    }

    /**
     * Each callback carries the requested state rather than the current one. Implementations
     * update the beans and refresh the adapter before the boxes change.
     */
    public interface SelectorListener{

        void onDepartmentClick(SelectorDepartment department);

        void onDepartmentCheck(SelectorDepartment department, boolean checkAll);

        void onUserCheck(SelectorUser user, boolean check);

    }

}
