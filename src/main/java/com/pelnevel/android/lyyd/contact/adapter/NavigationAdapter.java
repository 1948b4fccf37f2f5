/*
 * Keeps the breadcrumb trail of opened department levels as a list of AddressBook entries, drawn
 * as plain text items in the given RecyclerView. The screen appends a level with addItem and trims
 * back with backTo. The click callback reports the tapped entry and its position.
 */
package com.pelnevel.android.lyyd.contact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.contact.entity.AddressBook;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门通讯录顶部的层级导航：每打开一级部门加一项，点击某项回到该级
 */
public class NavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final RecyclerView recyclerView;
    private final List<AddressBook> items = new ArrayList<>();
    private OnItemClickListener listener;

    public NavigationAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void addItem(AddressBook addressBook) {
        items.add(addressBook);
        notifyDataSetChanged();
        // Scrolls to the new last item so the deepest level stays in view.
        recyclerView.scrollToPosition(items.size() - 1);
    }

    public AddressBook getItem(int position) {
        return items.get(position);
    }

    /**
     * 只保留到 position 这一级
     */
    public void backTo(int position) {
        // Example: with 4 levels, backTo(1) removes the last two and keeps levels 0 and 1; a
        // position at or past the last does nothing but still notifies.
        while (items.size() > position + 1) {
            items.remove(items.size() - 1);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // Padding values are pixels, so the spacing varies with screen density.
        view.setPadding(16, 24, 16, 24);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final AddressBook item = items.get(position);
        ((TextView) holder.itemView).setText(position == items.size() - 1 ? item.bmmc : item.bmmc + " >");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Uses the holder's position at tap time, not the bound one, so it stays
                    // correct after the list changes.
                    listener.onItemClick(v, item, holder.getAdapterPosition());
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, AddressBook addressBook, int position);
    }
}
