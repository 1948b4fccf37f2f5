/*
 * ListView adapter for a list of strings. Each row shows the string and a remove icon. Both taps
 * are passed to an optional CacheClickListener with the row's string, and a tap removes nothing by
 * itself; the listener decides whether to call remove. setDatas, remove and clear each change the
 * held list and refresh the view.
 */
package com.pelnevel.android.lyyd.base.selector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.R;

import java.util.List;

public class SelectorSearchCacheAdapter extends BaseAdapter {

    /**
     * Holds the caller's list by reference, so remove and clear also change that list.
     */
    List<String> datas;
    private CacheClickListener onClickListener;

    public List<String> getDatas() {
        return datas;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * List.remove(Object) drops only the first equal string, so later duplicates stay.
     */
    public void remove(final String s){
        datas.remove(s);
        notifyDataSetChanged();
    }

    public void clear(){
        datas.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public String getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an entry's id changes when earlier entries are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CacheViewHolder holder;
        final Context context = parent.getContext();
        // New rows are inflated with a holder stored as their tag. Recycled rows reuse that
        // holder, so findViewById runs once per row view.
        if (convertView == null){
            holder = new CacheViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mobile_campus_base_view_search_cache,
                    parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.removeView = (ImageView) convertView.findViewById(R.id.imgRemove);
            convertView.setTag(holder);
        }else{
            holder = (CacheViewHolder) convertView.getTag();
        }

        // Both handlers capture this string and are set again on every bind. A recycled row
        // therefore reports the string it shows now, not one from an earlier bind.
        final String name = getItem(position);
        holder.nameView.setText(name);
        holder.removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null){
                    onClickListener.onRemove(name);
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null){
                    onClickListener.onItemClick(name);
                }
            }
        });
        return convertView;
    }

    public void setonClickListener(CacheClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface CacheClickListener{
        void onRemove(String name);
        void onItemClick(String name);
    }


    static class CacheViewHolder{
        TextView nameView;
        ImageView removeView;
    }

}
