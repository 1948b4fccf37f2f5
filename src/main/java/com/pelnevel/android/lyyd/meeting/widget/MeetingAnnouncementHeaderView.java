/*
 * A header for posting an announcement, showing the quoted title above an input box and a submit
 * button. Submit rejects blank input with a toast; otherwise it passes the text as typed to the
 * OnSubmitListener. The caller can empty the box afterwards with clearViewState.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.MeetingResources.IdRes2;
import com.pelnevel.android.lyyd.meeting.MeetingResources.LayoutIds;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileUtil;

public class MeetingAnnouncementHeaderView extends FrameLayout {
    private EditText etContent;
    private TextView tvTitle;
    private TextView tvSubmit;

    private String title;

    private OnSubmitListener listener;

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    public MeetingAnnouncementHeaderView(@NonNull Context context, String title) {
        super(context);
        // title must be set before init, which writes it into the title view.
        this.title = title;
        init();
    }

    /**
     * On this path title stays null when init formats it.
     */
    public MeetingAnnouncementHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(LayoutIds.mobile_campus_meeting_widget_announcement_edit, this, true);
        findView();
        // Wraps the formatted title in curly quotes.
        tvTitle.setText("“" + FileUtil.toDisplayString(title) + "”");
        setListener();
    }

    private void setListener(){
        tvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(etContent.getText().toString().trim())){
                    BaseToastUtil.showIfTopActivity(getContext(), "公告内容不能为空！");
                } else {
                    if (listener != null) {
                        listener.onSubmit(etContent.getText().toString());
                    }
                }
            }
        });
    }

    /**
     * Clears only the input; the title and listener are kept.
     */
    public void clearViewState(){
        etContent.setText("");

    }

    private void findView(){
        tvTitle = findViewById(IdRes2.tvTitle);
        etContent = findViewById(IdRes2.etContent);
        tvSubmit = findViewById(IdRes2.tvSubmit);
    }

    public interface OnSubmitListener{
        void onSubmit(String announcement);
    }
}
