/*
 * Shows a vlayout grid of apps: each cell has an icon built from YYTB, the YYMC name and an unread
 * badge. Items come in through setItems. updateUnread writes counts onto those same item objects,
 * so the next bind shows them. Clicks go to an optional ItemClickListener with the item and its
 * position. Subclasses change the column count through getSpanCount and the view type through
 * getItemViewType.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.commond.CampusImageUrls;
import com.pelnevel.android.report.mobile_campus.module.app.entity.UnreadNum;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.main.view.unread.UnreadFilter;
import com.pelnevel.android.report.mobile_campus.module.main.widget.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用宫格：图标、名称和未读数量
 */
public class AppGridAdapter<T extends YDAPPInfo.DATABean> extends UnreadFilter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before setItems. setItems keeps the caller's list
     * itself, not a copy, so it must not be null.
     */
    protected List<T> items = new ArrayList<>();
    private ItemClickListener<T> itemClickListener;

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Read once, when onCreateLayoutHelper builds the grid; AppUnreadAdapter2 returns 5.
     */
    protected int getSpanCount() {
        return 4;
    }

    /**
     * Resets every item to 0, then copies unReadNum from each entry whose YYID equals the item's,
     * so the last match wins. Example: entries {A:3},{A:0} leave A at 0 and return false.
     */
    @Override
    public boolean updateUnread(ArrayList<UnreadNum> unreadNums) {
        boolean hasUnread = false;
        for (T item : items) {
            item.unReadNum = 0;
            for (UnreadNum num : unreadNums) {
                // Entries with a null YYID never match any item.
                if (num.YYID != null && num.YYID.equals(item.getYYID())) {
                    item.unReadNum = num.unReadNum;
                }
            }
            hasUnread |= item.unReadNum > 0;
        }
        return hasUnread;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper helper = new GridLayoutHelper(getSpanCount());
        // With auto-expand off, a short last row keeps normal cell width instead of stretching: 6
        // items in 4 columns leave 2 cells and 2 gaps.
        helper.setAutoExpand(false);
        return helper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_main_item_app, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final T item = items.get(position);
        ImageLoader2.displayImage(0, CampusImageUrls.imageUrl(item.getYYTB()), (ImageView) holder.itemView.findViewById(R.id.imgIcon),
                ImageLoader2.createOptions(0, R.drawable.icon, R.drawable.icon, R.drawable.icon, true));
        ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(item.getYYMC());
        TextView numView = holder.itemView.findViewById(R.id.tvNum);
        // The badge is hidden at 0 or below and capped in text: 150 shows "99+", 7 shows "7".
        numView.setVisibility(item.unReadNum > 0 ? View.VISIBLE : View.GONE);
        numView.setText(item.unReadNum > 99 ? "99+" : String.valueOf(item.unReadNum));
        // itemClickListener is read at tap time, so one set after binding still gets the click;
        // position is the value captured at bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One type for every cell; AppUnreadAdapter2 returns 25, and the other section adapters
        // use other numbers from 20 to 29.
        return 24;
    }
}
