/*
 * Shows one group of staff as red round badges with initials and names, reusing the sign-user cell
 * layout. The list is replaced through setDatas. When a minus listener is set, each cell also
 * shows a minus button, and tapping it passes that cell's person to the listener.
 */
package com.pelnevel.android.lyyd.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.MeetingResources;
import com.pelnevel.android.lyyd.meeting.entity.MeetingObj;

import java.util.ArrayList;

/**
 * 人员情况中的一组人（头像字与姓名）；设置了减号监听时每人带一个减号
 */
public class MeetingStaffHorizontalAdapter extends BaseAdapter {
    private ArrayList<MeetingObj.EXTRABean.DATABean> datas = new ArrayList<>();
    private OnClickMinusListener minusListener;

    public void setDatas(ArrayList<MeetingObj.EXTRABean.DATABean> datas) {
        this.datas = datas == null ? new ArrayList<MeetingObj.EXTRABean.DATABean>() : datas;
        notifyDataSetChanged();
    }

    public void setOnClickMinusListener(OnClickMinusListener listener) {
        this.minusListener = listener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public MeetingObj.EXTRABean.DATABean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(MeetingResources.LayoutIds.mobile_campus_meeting_item_sign_user, parent, false);
        final MeetingObj.EXTRABean.DATABean person = datas.get(position);
        TextView icon = view.findViewById(MeetingResources.IdRes2.icon);
        // Uses the first character of YHNAME. A null or empty name leaves the badge blank and
        // avoids a substring exception.
        icon.setText(person.YHNAME == null || person.YHNAME.isEmpty() ? "" : person.YHNAME.substring(0, 1));
        icon.setBackgroundResource(MeetingResources.DrawableIds.mobile_campus_meeting_schedule_item_circle_red);
        ((TextView) view.findViewById(MeetingResources.IdRes2.tvName)).setText(person.YHNAME);
        View minus = view.findViewById(MeetingResources.IdRes2.imgMinus);
        // Visibility is recomputed on every bind, and setOnClickMinusListener does not notify.
        // After changing the listener, call setDatas or notifyDataSetChanged so that cells already
        // on screen show or hide the button.
        minus.setVisibility(minusListener == null ? View.GONE : View.VISIBLE);
        // Rebound on each bind, so a recycled cell passes the person it currently shows, not the
        // one it was created for.
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minusListener.onClickMinus(person);
            }
        });
        return view;
    }

    public interface OnClickMinusListener {
        void onClickMinus(MeetingObj.EXTRABean.DATABean person);
    }
}
