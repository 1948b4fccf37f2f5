/*
 * Adapter for book search results that also reports taps on each row's heart icon. Results arrive
 * with setData, and further pages are appended with addData. Each row shows a cover, labelled
 * fields and a filled or empty heart depending on whether COLLECTXLH is set. A tap on the heart
 * calls the listener registered with setOnClickCollectListener with the row's position, so the
 * caller can look up the item through getItem.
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
import com.pelnevel.android.report.mobile_campus.reading.entity.Search;

import java.util.ArrayList;

public class MobileCampusReadingSearchAdapter extends BaseAdapter {
    /**
     * Null until setData; addData appends to this list, so the first page has to come through
     * setData.
     */
    private ArrayList<Search> data;
    /**
     * Read when the heart is tapped, not when the row is bound, so a listener set after rows exist
     * still receives taps; while it is null, taps do nothing.
     */
    private OnCollectClickListener onClickCollectListener;

    public void addData(ArrayList<Search> ds) {
        // Appends to the list held from setData, which is the caller's own list.
        data.addAll(ds);
        notifyDataSetChanged();
    }

    public void setData(ArrayList<Search> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem is not asked for anything before setData.
        return data == null ? 0 : data.size();
    }

    @Override
    public Search getItem(final int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        ViewHolder viewHolder;
        // Rows are inflated and their children cached in a tagged holder only when there is none
        // to recycle.
        if (view == null) {
            viewHolder = new ViewHolder();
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
        Search item = getItem(position);
        if (!TextUtils.isEmpty(item.TP)) {
            ImageLoader2.displayImage(0, item.TP, viewHolder.cover, ImageLoader2.createOptions(0, ReadingResources.Drawable2.mobile_campus_reading_book_default, ReadingResources.Drawable2.mobile_campus_reading_book_default,
                    ReadingResources.Drawable2.mobile_campus_reading_book_default, true));
        } else {
            // Without a URL the cover is reset to the default, so a recycled row does not keep the
            // previous book's cover.
            viewHolder.cover.setImageResource(ReadingResources.Drawable2.mobile_campus_reading_book_default);
        }
        viewHolder.title.setText(item.SJMC);
        // Each text field follows a fixed label; a null value is concatenated as the text null.
        viewHolder.author.setText("作者：" + item.ZZ);
        viewHolder.publishing.setText("出版社：" + item.CBS);
        viewHolder.location.setText("馆藏地：" + item.GCD);
        viewHolder.id.setText("索书号：" + item.SQH);
        // A non-empty COLLECTXLH selects the filled heart and an empty one selects the outline.
        if (!TextUtils.isEmpty(item.COLLECTXLH)) {
            viewHolder.favourite.setImageResource(ReadingResources.Drawable2.mobile_campus_reading_icon_heart);
        } else {
            viewHolder.favourite.setImageResource(ReadingResources.Drawable2.mobile_campus_reading_icon_heart_default);
        }
        // A new listener is attached on every bind and captures this call's position, so a
        // recycled row reports the position it now shows rather than the one it was created for.
        viewHolder.favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickCollectListener != null) {
                    onClickCollectListener.onCollectClick(view, position);
                }
            }
        });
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

    /**
     * Receives the tapped heart view and the row position, which indexes the adapter's current
     * list.
     */
    public interface OnCollectClickListener {
        void onCollectClick(View view, int position);
    }

    public void setOnClickCollectListener(OnCollectClickListener onClickCollectListener) {
        this.onClickCollectListener = onClickCollectListener;
    }
}
