/*
 * Feeds a list of meeting announcements to a list view, one row each, showing the content and,
 * below it, FBR and FBSJ joined by two spaces. Callers replace the whole list through setData,
 * which also asks the view to redraw.
 */
package com.pelnevel.android.lyyd.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.MeetingResources;
import com.pelnevel.android.lyyd.meeting.entity.MeetingAnnouncement;

import java.util.ArrayList;

/**
 * 会议公告：内容、发布人与发布时间
 */
public class MeetingAnnouncementAdapter extends BaseAdapter {
    private ArrayList<MeetingAnnouncement> data = new ArrayList<>();

    public void setData(ArrayList<MeetingAnnouncement> data) {
        // A null list is swapped for an empty one, so getCount and getView never see null. A
        // non-null list is kept by reference, so later edits to it are drawn only after another
        // setData or notify.
        this.data = data == null ? new ArrayList<MeetingAnnouncement>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MeetingAnnouncement getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list view offers one and inflates the announcement
        // layout only for new rows. Both text fields are rewritten on every bind, so no text from
        // an earlier item stays behind.
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(MeetingResources.LayoutIds.mobile_campus_meeting_item_announcement, parent, false);
        MeetingAnnouncement item = data.get(position);
        ((TextView) view.findViewById(MeetingResources.IdRes2.tvContent)).setText(item.CONTENT);
        ((TextView) view.findViewById(MeetingResources.IdRes2.tvSub)).setText(item.FBR + "  " + item.FBSJ);
        return view;
    }
}
