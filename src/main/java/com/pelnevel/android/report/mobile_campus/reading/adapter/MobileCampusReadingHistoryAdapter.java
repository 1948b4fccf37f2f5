/*
 * List adapter for reading-history rows of BaseReadingData, using the same tagged ViewHolder reuse
 * as the other reading adapters. Unlike them it starts with an empty list and supports replacing
 * (setData), appending a page (addData) and emptying (clear). Each of these calls notifies the
 * list view so it redraws.
 */
package com.pelnevel.android.report.mobile_campus.reading.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.report.mobile_campus.reading.ReadingResources;
import com.pelnevel.android.report.mobile_campus.reading.entity.BaseReadingData;

import java.util.ArrayList;

public class MobileCampusReadingHistoryAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so addData and clear work before any setData.
     */
    private ArrayList<BaseReadingData> data = new ArrayList<>();

    public void setData(ArrayList<BaseReadingData> data) {
        // The caller's list itself is kept, so later addData and clear calls modify that same
        // list.
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<BaseReadingData> ds) {
        // Appends to the current list; for example 10 rows plus a page of 10 gives getCount 20.
        data.addAll(ds);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, possible after setData(null), counts as zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public BaseReadingData getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids shift when rows are appended or cleared.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        ViewHolder viewHolder;
        // Without a row to recycle, one is inflated and its child views are cached in a holder on
        // its tag; recycled rows reuse that holder.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(ReadingResources.Layout.mobile_campus_reading_item_history, viewGroup, false);
            viewHolder.cover = (ImageView) view.findViewById(ReadingResources.Id.img);
            viewHolder.title = (TextView) view.findViewById(ReadingResources.Id.tvTitle);
            viewHolder.author = (TextView) view.findViewById(ReadingResources.Id.tvAuthor);
            viewHolder.publishing = (TextView) view.findViewById(ReadingResources.Id.tvPublishing);
            viewHolder.location = (TextView) view.findViewById(ReadingResources.Id.tvLocation);
            viewHolder.id = (TextView) view.findViewById(ReadingResources.Id.tvID);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        BaseReadingData item = getItem(i);
        // The cover is loaded only when TP is non-empty.
        if (!TextUtils.isEmpty(item.TP)) {
            ImageLoader2.displayImage(0, item.TP, viewHolder.cover, ImageLoader2.createOptions(0, ReadingResources.Drawable2.mobile_campus_reading_book_default, ReadingResources.Drawable2.mobile_campus_reading_book_default,
                    ReadingResources.Drawable2.mobile_campus_reading_book_default, true));
        }
        viewHolder.title.setText(item.SJMC);
        // Each text field follows a fixed label; a null value is concatenated as the text null.
        viewHolder.author.setText("作者：" + item.ZZ);
        viewHolder.publishing.setText("出版社：" + item.CBS);
        viewHolder.location.setText("馆藏地：" + item.GCD);
        viewHolder.id.setText("索书号：" + item.SQH);
        return view;
    }

    static class ViewHolder {
        ImageView cover;
        TextView title;
        TextView author;
        TextView publishing;
        TextView location;
        TextView id;
    }
}
