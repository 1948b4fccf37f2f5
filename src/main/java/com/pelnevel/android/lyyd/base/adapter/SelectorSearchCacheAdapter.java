/*
 * Lists saved search strings in a ListView, each row with a remove icon. A tap on the icon sends
 * the string to onRemoveClick, and a tap on the row sends it to onItemClick. The adapter does not
 * drop entries by itself; the caller decides, for example by calling remove. remove and clear
 * change the list given to setDatas, which the adapter keeps by reference.
 */
package com.pelnevel.android.lyyd.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.AppResources.IdRes2;
import com.pelnevel.android.lyyd.base.AppResources.LayoutIds;

import java.util.List;

public class SelectorSearchCacheAdapter extends BaseAdapter {
    List<String> datas;
    private OnCacheClickListener onClickListener;

    public List<String> getDatas() {
        return datas;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Removes only the first entry equal to content. Both remove and clear need setDatas to have
     * been called with a non-null list.
     */
    public void remove(String content) {
        datas.remove(content);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public String getItem(int position) {
        return datas.get(position);
    }

    public long getItemId(int position) {
        // The id is simply the row position, so it changes when earlier entries are removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CacheViewHolder holder;
        Context context = parent.getContext();
        // Views are inflated and looked up once per new row, then reused from the tag.
        if (convertView == null) {
            holder = new CacheViewHolder();
            convertView = LayoutInflater.from(context).inflate(LayoutIds.mobile_campus_base_view_search_cache, parent, false);
            holder.nameView = (TextView) convertView.findViewById(IdRes2.tvName);
            holder.removeView = (ImageView) convertView.findViewById(IdRes2.imgRemove);
            convertView.setTag(holder);
        } else {
            holder = (CacheViewHolder) convertView.getTag();
        }
        final String name = getItem(position);
        holder.nameView.setText(name);
        // Both listeners are set again on every bind, so a recycled row reports the string it now
        // shows, captured in name.
        holder.removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onRemoveClick(name);
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onItemClick(name);
                }
            }
        });

        return convertView;
    }

    public void setonClickListener(OnCacheClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnCacheClickListener {
        void onRemoveClick(String name);

        void onItemClick(String name);
    }

    static class CacheViewHolder {
        TextView nameView;
        ImageView removeView;
    }
}
