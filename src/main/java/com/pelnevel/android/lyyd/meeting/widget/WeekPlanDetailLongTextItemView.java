/*
 * Shows a titled block of long text that folds to a set number of lines with a "查看全部" toggle.
 * setData() first shows the text unlimited. On the first call it defers the fold decision to a
 * pre-draw listener, because a TextView's line count is only known after layout. contentState
 * remembers that decision, so later setData() calls reapply it without measuring again. The
 * toggle's click handler switches between folded (1) and expanded (2).
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.MeetingResources;

/**
 * 周计划详情 下一条一条内容
 */
public class WeekPlanDetailLongTextItemView extends FrameLayout {

    private TextView tvTitle;
    private TextView tvValue;

    private TextView toggleView;
    private LinearLayout toggleContainer;

    /*
     * 展示数据
     * 根据maxLine进行计算
     * */
    private int contentState = -1;//第一次初始化为-1  1代表折叠 2代表展开 3代表不需要显示 (数据到底没到折叠的maxLine)

    /**
     * Set on every setData() call. The pre-draw listener reads it when it runs, so the latest
     * value is used.
     */
    private int foldMaxLine;//折叠状态下的最大行数

    public WeekPlanDetailLongTextItemView(@NonNull Context context) {
        super(context);
        init();
    }

    public WeekPlanDetailLongTextItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(MeetingResources.LayoutIds.mobile_campus_meeting_view_weekplan_detail_long_text_item, this, true);
        tvTitle = findViewById(MeetingResources.IdRes2.tvTitle);
        tvValue = findViewById(MeetingResources.IdRes2.tvValue);
        toggleView = findViewById(MeetingResources.IdRes2.tv_up);
        toggleContainer = findViewById(MeetingResources.IdRes2.ll_up1);
    }

    /**
     * Integer.MAX_VALUE as the max line count leaves the text unlimited.
     */
    private static final int maxLine = Integer.MAX_VALUE; //最大行数

    public void setData(int drawableId, String title, String value, int foldMaxLine) {
        Drawable drawable = getResources().getDrawable(drawableId);
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvTitle.setText(title);
        tvValue.setText(value);
        // The text is reset to unlimited lines before measuring, so getLineCount() in the listener
        // returns the full count.
        tvValue.setMaxLines(maxLine);//默认不限行数

        this.foldMaxLine = foldMaxLine;

        setContextNum(tvValue, toggleView, toggleContainer);
    }

    //判断文字是否需要折叠并显示`查看全部`
    private final void setContextNum(final TextView valueView, final TextView toggleView, final LinearLayout toggleContainer) {
        // Only the first call measures. Later calls reuse contentState even if the new text has a
        // different length.
        if (-1 == contentState) {//只取一次
            valueView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Example: with foldMaxLine 3, text laid out on 8 lines folds to 3 and
                            // shows the toggle. Text on 3 lines or fewer hides the toggle and gets
                            // state 3.
                            int lineCount = valueView.getLineCount();

                            if (lineCount > foldMaxLine) {
                                contentState = 1;
                                toggleContainer.setVisibility(VISIBLE);
                                valueView.setMaxLines(foldMaxLine);
                                toggleView.setText("查看全部");
                            } else {
                                contentState = 3;
                                toggleContainer.setVisibility(GONE);
                                valueView.setMaxLines(maxLine);
                            }
                            // The listener removes itself so it runs once. Returning false cancels
                            // this drawing pass, so the unfolded text is not drawn before the new
                            // max lines take effect.
                            valueView.getViewTreeObserver().removeOnPreDrawListener(this);
                            return false;
                        }
                    }
            );
        } else if (contentState == 3) {
            toggleContainer.setVisibility(GONE);
        } else if (contentState == 1) {
            toggleContainer.setVisibility(VISIBLE);
            valueView.setMaxLines(foldMaxLine);
            toggleView.setText("查看全部");
        } else if (contentState == 2) {
            toggleContainer.setVisibility(VISIBLE);
            toggleView.setText("收起");
            valueView.setMaxLines(maxLine);
        }


        // Each setData() call replaces the handler. The else branch makes any state other than
        // folded fold the text.
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentState == 1) {
                    contentState = 2;
                    valueView.setMaxLines(maxLine); //设置展开
                    toggleView.setText("收起");
                } else {
                    contentState = 1;
                    valueView.setMaxLines(foldMaxLine); //设置收起
                    toggleView.setText("查看全部");
                }
            }
        });
    }
}
