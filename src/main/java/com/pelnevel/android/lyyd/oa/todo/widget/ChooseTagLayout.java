/*
 * Vertical list of text rows built from a list of strings; tapping a row colors it as chosen and
 * reports the row view and its string to the listener. Only one row is highlighted at a time,
 * because every tap first resets all rows.
 */
package com.pelnevel.android.lyyd.oa.todo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 常用意见：一行一条，点选的一条高亮并交给监听者
 */
public class ChooseTagLayout extends LinearLayout {
    private ChooseTagListener listener;

    public ChooseTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<String> tags) {
        // Rebuilding drops the old rows and their click handlers; the listener field is kept.
        removeAllViews();
        for (final String tag : tags) {
            final TextView view = new TextView(getContext());
            view.setText(tag);
            view.setPadding(0, 12, 0, 12);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets first so the previous choice loses its highlight before this row
                    // gains it.
                    setInitState();
                    view.setTextColor(Color.parseColor("#FF1B68B7"));
                    if (listener != null) {
                        listener.onTagChosen(v, tag);
                    }
                }
            });
            addView(view);
        }
        // New rows start in the normal color, so no row is chosen after setData.
        setInitState();
    }

    /**
     * 取消高亮
     */
    public void setInitState() {
        // Every child is cast to TextView, so only the rows added by setData may be children.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(Color.parseColor("#FF666666"));
        }
    }

    public void setOnChooseTagListener(ChooseTagListener listener) {
        this.listener = listener;
    }

    public interface ChooseTagListener {
        void onTagChosen(View view, String value);
    }
}
