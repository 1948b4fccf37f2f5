/*
 * Shows check-in records in a list, one row per LocationRecord with its time and place. Callers
 * fill it through clearData and addData, and each of these notifies the list so it redraws.
 * getView inflates a row only when the list offers no recycled one.
 */
package com.pelnevel.android.lyyd.school.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.school.R;
import com.pelnevel.android.lyyd.school.entity.LocationRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到记录：时间与地点
 */
public class LocationRecordAdapter extends BaseAdapter {
    private final List<LocationRecord> data = new ArrayList<>();

    /**
     * Returns the live backing list. Changes made through it are not followed by
     * notifyDataSetChanged, so the caller must notify.
     */
    public List<LocationRecord> getData() {
        return data;
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, so a refresh needs clearData first. A null list makes
     * addAll throw.
     */
    public void addData(List<LocationRecord> records) {
        data.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public LocationRecord getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across clearData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_school_item_location, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvTime)).setText(getItem(position).card_time);
        ((TextView) convertView.findViewById(R.id.tv_location)).setText(getItem(position).place);
        return convertView;
    }
}
