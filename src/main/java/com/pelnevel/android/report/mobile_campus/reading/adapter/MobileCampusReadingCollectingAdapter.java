/*
 * List adapter that renders the user's collected books from SearchMyCollect records, reusing row
 * views through a ViewHolder stored in each row's tag. Callers replace the whole list with
 * setData, which triggers a redraw. The row layout is the same one the search adapter inflates,
 * but here the heart icon is hidden.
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
import com.pelnevel.android.report.mobile_campus.reading.entity.SearchMyCollect;

import java.util.ArrayList;

public class MobileCampusReadingCollectingAdapter extends BaseAdapter {
    /**
     * Null until setData is called; getCount treats null as empty, so the list asks for no rows
     * before then.
     */
    private ArrayList<SearchMyCollect> data;

    public void setData(ArrayList<SearchMyCollect> data) {
        this.data = data;
        // Notifying makes the attached list view re-query the count and rebind its visible rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public SearchMyCollect getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids change whenever the list is replaced.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle: one is inflated, its children are
        // looked up once and kept in the tag. Recycled rows read the cached holder instead of
        // searching again.
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflating against the parent with attach false gives the row correct layout params
            // while leaving attachment to the list view.
            view = LayoutInflater.from(context).inflate(ReadingResources.Layout.mobile_campus_reading_item_search, viewGroup, false);
            viewHolder.cover = (ImageView) view.findViewById(ReadingResources.Id.img);
            viewHolder.title = (TextView) view.findViewById(ReadingResources.Id.tvTitle);
            viewHolder.author = (TextView) view.findViewById(ReadingResources.Id.tvAuthor);
            viewHolder.publishing = (TextView) view.findViewById(ReadingResources.Id.tvPublishing);
            viewHolder.location = (TextView) view.findViewById(ReadingResources.Id.tvLocation);
            viewHolder.id = (TextView) view.findViewById(ReadingResources.Id.tvID);
            viewHolder.favourite = (ImageView) view.findViewById(ReadingResources.Id.imgFavourite);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        SearchMyCollect item = getItem(i);
        // The cover is loaded only when TP is non-empty; otherwise the image view is not touched.
        if (!TextUtils.isEmpty(item.TP)) {
            ImageLoader2.displayImage(0, item.TP, viewHolder.cover, ImageLoader2.createOptions(0, ReadingResources.Drawable2.mobile_campus_reading_book_default, ReadingResources.Drawable2.mobile_campus_reading_book_default,
                    ReadingResources.Drawable2.mobile_campus_reading_book_default, true));
        }
        viewHolder.title.setText(item.SJMC);
        // Each text field is shown after a fixed label, and string concatenation turns a null
        // value into the text null.
        viewHolder.author.setText("作者：" + item.ZZ);
        viewHolder.publishing.setText("出版社：" + item.CBS);
        viewHolder.location.setText("馆藏地：" + item.GCD);
        viewHolder.id.setText("索书号：" + item.SQH);
        // The heart icon is hidden on every row of this list; its image is still chosen below from
        // whether COLLECTXLH is empty.
        viewHolder.favourite.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.COLLECTXLH)) {
            viewHolder.favourite.setImageResource(ReadingResources.Drawable2.mobile_campus_reading_icon_heart);
        } else {
            viewHolder.favourite.setImageResource(ReadingResources.Drawable2.mobile_campus_reading_icon_heart_default);
        }
        return view;
    }

    static class ViewHolder {
        ImageView cover;
        TextView title;
        TextView author;
        TextView publishing;
        TextView location;
        TextView id;
        ImageView favourite;
    }
}
