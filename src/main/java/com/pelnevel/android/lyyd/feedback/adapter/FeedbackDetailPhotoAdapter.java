/*
 * Supplies URL strings to an AdapterView as image cells on the feedback detail page. setDatas
 * swaps in the caller's list and refreshes. getView reuses recycled rows through a PhotoHolder
 * kept in the view tag, then asks ImageLoader2 to display the URL, passing the grey divider colour
 * for each of the option colours.
 */
package com.pelnevel.android.lyyd.feedback.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.feedback.FeedbackResources;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.imageloader.DisplayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情照片
 */
public class FeedbackDetailPhotoAdapter extends BaseAdapter {
    /**
     * Replaced by reference in setDatas, and a null list gives zero rows.
     */
    private List<String> mDatas = new ArrayList<>();

    public void setDatas(List<String> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public String getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoHolder holder;

        // Inflates and tags a holder only for fresh rows. Recycled rows reuse the tagged holder
        // instead of searching the view tree again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(FeedbackResources.Layouts.mobile_campus_feedback_item_record_detail, parent, false);
            holder = new PhotoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PhotoHolder) convertView.getTag();
        }
        //图片加载参数
        DisplayOptions displayOptions =
                ImageLoader2.createOptions(0, FeedbackResources.Colors.divider_grey, FeedbackResources.Colors.divider_grey, FeedbackResources.Colors.divider_grey, true);
        //加载图片
        ImageLoader2.displayImage(0, getItem(position), holder.imageView, displayOptions);
        return convertView;
    }


    class PhotoHolder {
        private ImageView imageView;

        PhotoHolder(View convertView) {
            imageView = (ImageView) convertView.findViewById(FeedbackResources.Ids.feedback_record_detail_img);
        }
    }
    
}
