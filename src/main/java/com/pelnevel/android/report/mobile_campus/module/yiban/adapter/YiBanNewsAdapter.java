/*
 * Lists YiBan news items in one vlayout linear section, each row a YiBanNewsView built in code
 * rather than inflated from a layout. setNews swaps in a list and refreshes; binding passes the
 * item's TITLE and TP to the view and forwards row clicks, with the item and position, to the
 * listener when one is set.
 */
package com.pelnevel.android.report.mobile_campus.module.yiban.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelnevel.android.report.mobile_campus.module.main.widget.ItemClickListener;
import com.pelnevel.android.report.mobile_campus.module.yiban.entity.YiBanNews;
import com.pelnevel.android.report.mobile_campus.module.yiban.widget.YiBanNewsView;

import java.util.ArrayList;
import java.util.List;

public class YiBanNewsAdapter extends DelegateAdapter.Adapter {

    /**
     * Starts empty so getItemCount is 0 before setNews is called; setNews replaces the reference.
     */
    private List<YiBanNews> news = new ArrayList<>();

    /**
     * Redraws every row after the swap.
     */
    public void setNews(List<YiBanNews> news) {
        this.news = news;
        notifyDataSetChanged();
    }

    public YiBanNews getNews(int position) {
        return news.get(position);
    }

    private ItemClickListener<YiBanNews> listener;

    public void setListener(ItemClickListener<YiBanNews> listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNewsViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createNewsViewHolder only returns NewsViewHolder.
        bindNewsItem((NewsViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 4 keeps these rows apart from the article adapter's 5 and the simple adapter's 3.
        return 4;
    }

    public NewsViewHolder createNewsViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The holder's itemView is always a YiBanNewsView, which the cast in bindNewsItem depends
        // on.
        return new NewsViewHolder(new YiBanNewsView(context));
    }

    public void bindNewsItem(NewsViewHolder holder, final int position) {
        final YiBanNews news = getNews(position);

        ((YiBanNewsView) holder.itemView).setData(news.TITLE, news.TP);

        // Uses the position captured at bind time; a null listener makes the click do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, getNews(position), position);
                }
            }
        });
    }

    /**
     * Holds only the row view; the data goes straight to the YiBanNewsView.
     */
    static class NewsViewHolder extends RecyclerView.ViewHolder{

        public NewsViewHolder(View itemView) {
            super(itemView);
        }
    }
}
