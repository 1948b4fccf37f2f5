/*
 * Lists a week plan's attachments as clickable rows inside layoutContainer. setData() rebuilds the
 * rows from a list of attachment beans, one WeekPlanDetailFileItemView per entry. A tap on a row
 * passes that entry's FILENAME and DOWNLOAD_URL to the listener set through
 * setOnDownloadListener().
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.MeetingResources;
import com.pelnevel.android.lyyd.meeting.entity.MeetingObj;

import java.util.List;

/**
 * 周计划详情附件布局
 */
public class WeekPlanDetailFileView extends FrameLayout {
    private TextView tvTitle;
    private LinearLayout layoutContainer;

    /**
     * Read when a row is tapped, not when rows are built. A listener set after setData() still
     * gets the clicks, and while it is null, taps do nothing.
     */
    private DownloadListener2 onDownloadListener;

    public WeekPlanDetailFileView(@NonNull Context context) {
        super(context);
        init();
    }

    public WeekPlanDetailFileView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(MeetingResources.LayoutIds.mobile_campus_meeting_view_weekplan_file, this, true);
        tvTitle = findViewById(MeetingResources.IdRes2.tvTitle);
        layoutContainer = findViewById(MeetingResources.IdRes2.layoutContainer);
    }

    /**
     * Shows one clickable row per attachment, replacing the rows of an earlier call.
     */
    public void setData(List<MeetingObj.ATTACHMENTLISTBean> listBeans) {
        // Clears earlier rows so that repeated calls don't stack duplicates.
        layoutContainer.removeAllViews();
        // listBeans must not be null. An empty list leaves the container with no rows.
        for (final MeetingObj.ATTACHMENTLISTBean attachment : listBeans) {
            WeekPlanDetailFileItemView itemView = new WeekPlanDetailFileItemView(getContext());
            itemView.setData(attachment.FILENAME);

            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The anonymous listener captures this loop's attachment, so each row reports
                    // its own file, not the last one.
                    if (onDownloadListener != null) {
                        onDownloadListener.onDownload(attachment.FILENAME, attachment.DOWNLOAD_URL);
                    }
                }
            });

            layoutContainer.addView(itemView);
        }
    }

    /**
     * Replaces any earlier listener, and null turns downloads off for every existing row.
     */
    public void setOnDownloadListener(DownloadListener2 onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    public interface DownloadListener2 {
        void onDownload(String fileName, String downloadUrl);
    }
}
