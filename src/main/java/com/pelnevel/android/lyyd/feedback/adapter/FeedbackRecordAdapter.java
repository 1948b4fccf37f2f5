/*
 * Lists the user's feedback records in an AdapterView, each row showing content, formatted time
 * and a status label. setData copies the given records into the adapter's own list and refreshes.
 * getView reuses rows through a tagged RecordHolder and turns the status code into text with
 * getStateString.
 */
package com.pelnevel.android.lyyd.feedback.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.feedback.FeedbackResources;
import com.pelnevel.android.lyyd.feedback.entity.FeedbackRecord;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈记录列表适配器
 */

public class FeedbackRecordAdapter extends BaseAdapter {

    /**
     * Always the same list instance: setData clears and refills it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private List<FeedbackRecord> mDatas = new ArrayList<>();

    public void setData(List<FeedbackRecord> data) {
        this.mDatas.clear();
        this.mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public FeedbackRecord getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordHolder holder;
        // Inflates and tags a holder only when no recycled row is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(FeedbackResources.Layouts.mobile_campus_feedback_item_record, parent, false);
            holder = new RecordHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }
        FeedbackRecord record = getItem(position);
        holder.content.setText(record.content);
        String time = DateUtil.DEFAULT_FORMAT.format(record.time);
        holder.time.setText(time);
        holder.state.setText(getStateString(record.status));
        return convertView;
    }

    /**
     * Maps status codes "0" to "4" to the pending, processing, not handled, handled and reported
     * labels. Any other code gives an empty string, so "5" shows a blank status. A null state
     * throws NullPointerException, because a switch on a String calls hashCode.
     */
    private String getStateString(String state) {
        String recordStatus = "";
        switch (state) {
            case "0":
                //待处理
                recordStatus = "待处理";
                break;
            case "1":
                //处理中
                recordStatus = "处理中";
                break;
            case "2":
                //不处理
                recordStatus = "不处理";
                break;
            case "3":
                //已处理
                recordStatus = "已处理";
                break;
            case "4":
                //已上报
                recordStatus = "已上报";
                break;
            default:
                break;
        }
        return recordStatus;
    }

    class RecordHolder {
        private TextView content;
        private TextView time;
        private TextView state;

        public RecordHolder(View convertView) {
            content = (TextView) convertView.findViewById(FeedbackResources.Ids.feedback_record_content);
            time = (TextView) convertView.findViewById(FeedbackResources.Ids.feedback_record_time);
            state = (TextView) convertView.findViewById(FeedbackResources.Ids.feedback_record_state);
        }
    }
}
