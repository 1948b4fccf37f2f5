/*
 * Shows one attachment row: the file name as text, with an icon on its left picked from the file
 * extension. setData() sets the text and then asks getDrawableByType() for the icon, which matches
 * the lowercased name against a fixed chain of extension patterns.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.MeetingResources;

/**
 * 周计划详情附件item
 */
public class WeekPlanDetailFileItemView extends FrameLayout {

    private TextView tvTitle;

    public WeekPlanDetailFileItemView(@NonNull Context context) {
        super(context);
        init();
    }

    public WeekPlanDetailFileItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        // The layout is attached to this view, so tvTitle can be found right after inflation.
        LayoutInflater.from(getContext()).inflate(MeetingResources.LayoutIds.mobile_campus_meeting_view_weekplan_file_item, this, true);
        tvTitle = findViewById(MeetingResources.IdRes2.tvTitle);
    }

    /**
     * A null or empty title still gets the default icon through getDrawableByType().
     */
    public void setData(String title){
        tvTitle.setText(title);

        /*改变左侧的图片*/
        Drawable drawable = getDrawableByType(title);

        tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Returns the default icon for empty titles and for names whose extension is not listed.
     * Example: "Plan.DOCX" lowercases to "plan.docx" and matches the Word pattern. "data.tar.gz"
     * matches nothing and gets the default icon.
     */
    public Drawable getDrawableByType(String title){
        if(TextUtils.isEmpty(title)){
            return getResources().getDrawable(MeetingResources.DrawableIds.mobile_campus_meeting_moren);
        }

        //根据后缀名选择相应的图标
        String lowerCase = title.toLowerCase();
        if(lowerCase.matches("^.*?\\.(doc|docx)$")){
            return getResources().getDrawable(MeetingResources.DrawableIds.mobile_campus_meeting_word);

        }else if(lowerCase.matches("^.*?\\.(jpg|jpeg|bmp|gif|png)$")){
            return getResources().getDrawable(MeetingResources.DrawableIds.mobile_campus_meeting_pic);

        }else if(lowerCase.matches("^.*?\\.(ppt|pptx)$")){
            return getResources().getDrawable(MeetingResources.DrawableIds.mobile_campus_meeting_ppt);

        }else if(lowerCase.matches("^.*?\\.(pdf)$")){
            return getResources().getDrawable(MeetingResources.DrawableIds.mobile_campus_meeting_pdf);

        }else if(lowerCase.matches("^.*?\\.(mp3)$")){
            return getResources().getDrawable(MeetingResources.DrawableIds.mobile_campus_meeting_music);

        }else if(lowerCase.matches("^.*?\\.(zip|rar)$")){
            return getResources().getDrawable(MeetingResources.DrawableIds.mobile_campus_meeting_zip);

        }else if(lowerCase.matches("^.*?\\.(txt)$")) {
            return getResources().getDrawable(MeetingResources.DrawableIds.mobile_campus_meeting_text);

        }else if(lowerCase.matches("^.*?\\.(xls|xlsx)$")){
            return getResources().getDrawable(MeetingResources.DrawableIds.mobile_campus_meeting_excel);

        }else {
            return getResources().getDrawable(MeetingResources.DrawableIds.mobile_campus_meeting_moren);
        }
    }


}
