/*
 * Shows meeting attendees as a grid of round badges holding the first character of each name, with
 * the name under the badge. The mode is fixed at construction: mode 0 draws grey badges and every
 * other mode draws red ones. Mode 1 also puts QDSJ on a second line under the name. The list is
 * replaced through setData, and a tap on a cell hands that cell's SignUser to the listener set
 * with setOnItemClickListener, if one is set.
 */
package com.pelnevel.android.lyyd.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.MeetingResources;
import com.pelnevel.android.lyyd.meeting.entity.SignUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到情况的九宫格：mode 0 未签到的人，1 已签到的人（发起人看，带签到时刻），2 已签到的人
 */
public class MeetingSignAdapter extends BaseAdapter {
    private final int mode;
    private List<SignUser> data = new ArrayList<>();
    private OnItemClickListener listener;

    public MeetingSignAdapter(int mode) {
        this.mode = mode;
    }

    public void setData(List<SignUser> data) {
        this.data = data == null ? new ArrayList<SignUser>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SignUser getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(MeetingResources.LayoutIds.mobile_campus_meeting_item_sign_user, parent, false);
        final SignUser user = data.get(position);
        TextView icon = view.findViewById(MeetingResources.IdRes2.icon);
        // The badge takes only the first character of YHNAME. A null or empty name gives a blank
        // badge rather than letting substring fail.
        icon.setText(user.YHNAME == null || user.YHNAME.isEmpty() ? "" : user.YHNAME.substring(0, 1));
        icon.setBackgroundResource(mode == 0 ? MeetingResources.DrawableIds.mobile_campus_meeting_schedule_item_circle_grey
                : MeetingResources.DrawableIds.mobile_campus_meeting_schedule_item_circle_red);
        ((TextView) view.findViewById(MeetingResources.IdRes2.tvName)).setText(mode == 1 ? user.YHNAME + "\n" + user.QDSJ : user.YHNAME);
        // A new click listener is bound on every bind, so a recycled cell reports the user it
        // shows now rather than the first one it held. The listener field is read at tap time, so
        // a listener set after binding still receives taps.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(user);
                }
            }
        });
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(SignUser user);
    }
}
