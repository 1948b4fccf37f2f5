/*
 * List adapter for the books currently on loan on the reading home page, one
 * HomePageData.CurrentBorrowBean per row. Rows reuse views through a tagged ViewHolder. Each bind
 * fills the title, fills the two dates from format strings, and picks the status line text and
 * colour from the signed day count DAY.
 */
package com.pelnevel.android.report.mobile_campus.reading.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.report.mobile_campus.reading.ReadingResources;
import com.pelnevel.android.report.mobile_campus.reading.entity.HomePageData;

import java.util.ArrayList;

public class MobileCampusReadingHomeAdapter extends BaseAdapter {
    /**
     * Null until setData; getCount reports zero rows until then.
     */
    private ArrayList<HomePageData.CurrentBorrowBean> data;

    public void setData(ArrayList<HomePageData.CurrentBorrowBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public HomePageData.CurrentBorrowBean getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids are not tied to a particular loan.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        ViewHolder viewHolder;
        // A row is inflated and its children cached in a tagged holder only when there is none to
        // recycle.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(ReadingResources.Layout.mobile_campus_reading_item_home, viewGroup, false);
            viewHolder.cover = (ImageView) view.findViewById(ReadingResources.Id.img);
            viewHolder.title = (TextView) view.findViewById(ReadingResources.Id.tvTitle);
            viewHolder.author = (TextView) view.findViewById(ReadingResources.Id.tvAuthor);
            viewHolder.publishing = (TextView) view.findViewById(ReadingResources.Id.tvPublishing);
            viewHolder.renew = (TextView) view.findViewById(ReadingResources.Id.tvRenew);
            viewHolder.date = (TextView) view.findViewById(ReadingResources.Id.tvDate);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        HomePageData.CurrentBorrowBean item = getItem(i);
        // The cover is loaded only when TP is non-empty.
        if (!TextUtils.isEmpty(item.TP)) {
            ImageLoader2.displayImage(0, item.TP, viewHolder.cover, ImageLoader2.createOptions(0, ReadingResources.Drawable2.mobile_campus_reading_book_default, ReadingResources.Drawable2.mobile_campus_reading_book_default,
                    ReadingResources.Drawable2.mobile_campus_reading_book_default, true));
        }
        viewHolder.title.setText(item.SJMC);
        // The views held as author and publishing show JYRQ and YHRQ through format string
        // resources rather than fixed labels.
        viewHolder.author.setText(context.getString(ReadingResources.StringRes2.mobile_campus_reading_borrw_tip, item.JYRQ));
        viewHolder.publishing.setText(context.getString(ReadingResources.StringRes2.mobile_campus_reading_return_tip, item.YHRQ));
        // DAY must be an integer string; anything else makes parseInt throw NumberFormatException
        // while the row binds. A positive count is shown in the theme colour; for example DAY "5"
        // fills the last-day string with 5.
        if (Integer.parseInt(item.DAY) > 0) {
            // The renew view is hidden in all three branches.
            viewHolder.renew.setVisibility(View.GONE);
            viewHolder.date.setTextColor(context.getResources().getColor(ReadingResources.ColorRes.common_color_1));
            viewHolder.date.setText(context.getString(ReadingResources.StringRes2.mobile_campus_reading_last_day, item.DAY));
        } else if (Integer.parseInt(item.DAY) == 0) {
            viewHolder.renew.setVisibility(View.GONE);
            viewHolder.date.setTextColor(context.getResources().getColor(ReadingResources.ColorRes.common_color_1));
            viewHolder.date.setText(context.getString(ReadingResources.StringRes2.mobile_campus_reading_expire_tip));
        } else {
            viewHolder.renew.setVisibility(View.GONE);
            viewHolder.date.setTextColor(Color.parseColor("#F23C3C"));
            viewHolder.date.setText(context.getString(ReadingResources.StringRes2.mobile_campus_reading_expire_day, String.valueOf(Math.abs(Integer.parseInt(item.DAY)))));
        }
        return view;
    }

    static class ViewHolder {
        ImageView cover;
        TextView title;
        TextView author;
        TextView publishing;
        TextView renew;
        TextView date;
    }
}
