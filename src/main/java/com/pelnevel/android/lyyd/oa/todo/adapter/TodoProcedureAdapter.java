/*
 * Grid of chosen people, kept unique by GH, with an optional trailing "添加" cell. addData skips
 * anyone whose GH is already held, and setData clears the list and then goes through the same
 * check. getItemCount adds one slot when addable is true, and onBindViewHolder treats position
 * data.size() as that slot. Tapping a person marked isEditable removes them and runs the change
 * listener.
 */
package com.pelnevel.android.lyyd.oa.todo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.bean.SubDepartment;
import com.pelnevel.android.lyyd.oa.OaResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选的人：点可移除的人将其移除；可添加时末尾有“添加”
 */
public class TodoProcedureAdapter extends RecyclerView.Adapter<TodoProcedureAdapter.PersonHolder> {
    /**
     * getData returns this list itself, so a caller that changes it changes what the adapter
     * shows, without a redraw.
     */
    private final ArrayList<SubDepartment.ResultDataBean> data = new ArrayList<>();
    /**
     * True by default, so the add cell shows until setAddable(false) is called.
     */
    private boolean addable = true;
    private AddClickListener addClickListener;
    private Runnable changeListener;

    public void setData(List<SubDepartment.ResultDataBean> list) {
        data.clear();
        addData(list);
    }

    /**
     * 加入没选过的人（按工号）
     */
    public void addData(List<SubDepartment.ResultDataBean> list) {
        if (list != null) {
            for (SubDepartment.ResultDataBean person : list) {
                // A person counts as chosen if any held person has a non-null GH equal to theirs.
                // Because data grows during the loop, repeats inside the incoming list are also
                // dropped. For example, with "A01" held, adding "A01", "B02", "B02" keeps one
                // "B02". A held person with a null GH never matches.
                boolean chosen = false;
                for (SubDepartment.ResultDataBean one : data) {
                    chosen |= one.GH != null && one.GH.equals(person.GH);
                }
                if (!chosen) {
                    data.add(person);
                }
            }
        }
        // Redraws even when the list is null or nothing new was added.
        notifyDataSetChanged();
    }

    public ArrayList<SubDepartment.ResultDataBean> getData() {
        return data;
    }

    public int getSelectedCount() {
        return data.size();
    }

    public void setAddable(boolean addable) {
        this.addable = addable;
        notifyDataSetChanged();
    }

    public void setAddClickListener(AddClickListener listener) {
        this.addClickListener = listener;
    }

    /**
     * 移除一人后调用
     */
    public void setChangeListener(Runnable listener) {
        this.changeListener = listener;
    }

    @Override
    public PersonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonHolder(LayoutInflater.from(parent.getContext()).inflate(OaResources.LayoutRes2.mobile_campus_oa_item_person, parent, false));
    }

    @Override
    public void onBindViewHolder(PersonHolder holder, final int position) {
        // With addable true and three people, positions 0 to 2 are people and position 3 is the
        // add cell. When addable is false, getItemCount never reaches this position.
        if (position == data.size()) {
            holder.nameView.setText("添加");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addClickListener != null) {
                        addClickListener.onAddClick();
                    }
                }
            });
            return;
        }
        final SubDepartment.ResultDataBean person = data.get(position);
        // A TYPE of "1" or null shows the person's name XM; any other TYPE shows BMMC.
        holder.nameView.setText("1".equals(person.TYPE) || person.TYPE == null ? person.XM : person.BMMC);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on people not marked isEditable do nothing.
                if (person.isEditable) {
                    data.remove(person);
                    notifyDataSetChanged();
                    if (changeListener != null) {
                        changeListener.run();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra slot for the add cell is counted only while addable is true.
        return data.size() + (addable ? 1 : 0);
    }

    static class PersonHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        PersonHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(OaResources.IdRes2.tvName);
        }
    }

    public interface AddClickListener {
        void onAddClick();
    }
}
