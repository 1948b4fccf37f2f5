/*
 * Shows a list of Entry values as name cells. setData replaces the whole list, and setEditable
 * turns tap-to-delete on or off and redraws. In edit mode a tap removes the entry from the
 * adapter's own list, redraws, and only then tells the delete listener, so the listener sees the
 * list without that entry.
 */
package com.pelnevel.android.lyyd.oa.todo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.oa.OaResources;
import com.pelnevel.android.lyyd.oa.todo.entity.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 条目列表：可编辑时点条目将其删除
 */
public class TodoEntryAdapter extends RecyclerView.Adapter<TodoEntryAdapter.EntryHolder> {
    /**
     * setData copies element references into this list, so the adapter never holds the caller's
     * list object.
     */
    private final List<Entry> entries = new ArrayList<>();
    private boolean editable;
    private OnDeleteListener onDeleteListener;
    private OnAddClickListener onAddClickListener;

    public void setData(List<Entry> data) {
        entries.clear();
        entries.addAll(data);
        notifyDataSetChanged();
    }

    public Entry getEntry(int position) {
        return entries.get(position);
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Click handlers read editable at click time, so a change takes effect on the next tap.
        notifyDataSetChanged();
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.onDeleteListener = listener;
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.onAddClickListener = listener;
    }

    @Override
    public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EntryHolder(LayoutInflater.from(parent.getContext()).inflate(OaResources.LayoutRes2.mobile_campus_oa_item_person, parent, false));
    }

    @Override
    public void onBindViewHolder(EntryHolder holder, int position) {
        // The entry is captured by reference and removed with remove(Object), so the delete does
        // not rely on the bound position, which can be stale after earlier removals.
        final Entry entry = entries.get(position);
        holder.nameView.setText(entry.value);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable) {
                    entries.remove(entry);
                    notifyDataSetChanged();
                    if (onDeleteListener != null) {
                        // Runs after the removal and the redraw; with no listener set, the entry
                        // is still removed.
                        onDeleteListener.onDelete(entry);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    static class EntryHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        EntryHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(OaResources.IdRes2.tvName);
        }
    }

    public interface OnDeleteListener {
        void onDelete(Entry entry);
    }

    public interface OnAddClickListener {
        void onAddClick();
    }
}
