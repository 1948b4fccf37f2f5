/*
 * Renders each message as one padded TextView, with its content on the first line and its time
 * below.
 */
package com.pelnevel.android.lyyd.social.social.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.entity.MessageItem;

import java.util.List;

/**
 * 校园圈消息列表，未读消息（state 为 "1"）加粗显示
 */
public class SocialMessageAdapter extends BaseAdapter {
    private final Context context;
    private final List<MessageItem> messages;

    public SocialMessageAdapter(Context context, List<MessageItem> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public MessageItem getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        // 15dp in pixels, for example 45 px at density 3.0. The cast drops any fraction.
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        MessageItem item = getItem(position);
        // A null time leaves the second line empty rather than showing the text null.
        textView.setText(item.getContent() + "\n" + (item.getTime() == null ? "" : item.getTime()));
        // The typeface is set back to normal for every other state, because a recycled view may
        // still be bold from an earlier message.
        textView.setTypeface(null, "1".equals(item.getState()) ? Typeface.BOLD : Typeface.NORMAL);
        return textView;
    }
}
