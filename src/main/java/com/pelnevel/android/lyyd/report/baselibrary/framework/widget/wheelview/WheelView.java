/*
 * Shows a vertical column of rows centred on currentItem, rebuilt from the adapter each time the
 * state changes. Taps on rows other than the centre and vertical drags both go through scrollTo,
 * which notifies listeners, sets the wrapped or clamped index and redraws. Touch handling keeps
 * the drag start from the intercept pass and converts the finger's travel into whole-row steps on
 * release.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：当前项居中，上下各显示几项；点击某项或上下拖动即滚到该项，滚动前后通知监听器。循环滚轮首尾相接。
 */
public class WheelView extends LinearLayout {
    private static final int ITEM_HEIGHT_DP = 36;
    private WheelViewAdapter adapter;
    /**
     * Draws visibleItems/2 rows on each side of the centre, so an even value rounds up to the next
     * odd count: 4 gives 5 rows.
     */
    private int visibleItems = 5;
    private int currentItem;
    private boolean cyclic;
    private float downY;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        refresh();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        refresh();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Cyclic wheels wrap: with 12 items, index -1 becomes 11 and index 13 becomes 1. Other
        // wheels clamp to 0..count-1. No adapter or no items leaves everything unchanged.
        currentItem = cyclic ? (index % count + count) % count : Math.max(0, Math.min(count - 1, index));
        refresh();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * 滚到 index 项，并通知开始与停止滚动
     */
    private void scrollTo(int index) {
        // Listeners fire even when the index clamps to the current one.
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
        setCurrentItem(index);
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        // Intercepts only a move of more than half a row, so short taps still reach the row click
        // listeners; at density 2 a row is 72 px and the threshold is 36 px.
        return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - downY) > itemHeight() / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A finger moving up gives positive steps and a later item: down at 300, up at 150,
            // row 72 px gives 150/72 ≈ 2.08, so 2 steps.
            int steps = Math.round((downY - event.getY()) / itemHeight());
            if (steps != 0) {
                scrollTo(currentItem + steps);
            }
        }
        // Consumes every event so that the UP arrives here after a drag.
        return true;
    }

    private int itemHeight() {
        // 36dp truncated to pixels; for example, density 2.75 gives 99.
        return (int) (ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    private void refresh() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // An empty adapter draws no rows.
        for (int row = -(visibleItems / 2); row <= visibleItems / 2 && count > 0; row++) {
            final int index = currentItem + row;
            // On a wheel that does not wrap, rows past either end stay blank and unclickable,
            // which keeps the current item in the middle.
            int shown = cyclic ? (index % count + count) % count : index;
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setTextSize(row == 0 ? 17 : 14);
            item.setTextColor(row == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            if (shown >= 0 && shown < count) {
                item.setText(adapter.getItemText(shown));
                if (row != 0) {
                    item.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the raw index; setCurrentItem does the wrapping.
                            scrollTo(index);
                        }
                    });
                }
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight()));
        }
    }
}
