/*
 * A ViewPager that moves to the next page every interval milliseconds through a Runnable that
 * reposts itself. startAutoScroll and stopAutoScroll begin and end that loop, and touches can
 * pause it.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.autoScrollViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 按间隔自动翻到下一页的 ViewPager
 */
public class AutoScrollViewPager extends ViewPager {
    private long interval = 3000;
    private boolean scrolling;
    private boolean handMoveScroll;
    /**
     * Reposts itself after every run, so paging continues until stopAutoScroll removes it. With
     * fewer than two pages it only waits.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1);
            }
            // interval is read on each repost, so setInterval takes effect from the next page.
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * 为 true 时手指按住期间暂停自动翻页
     */
    public void setIsHandMoveScroll(boolean handMoveScroll) {
        this.handMoveScroll = handMoveScroll;
    }

    public void startAutoScroll() {
        // Removing any pending post first stops repeated start calls from running two loops at
        // once.
        stopAutoScroll();
        scrolling = true;
        postDelayed(nextPage, interval);
    }

    public void stopAutoScroll() {
        scrolling = false;
        removeCallbacks(nextPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pauses only while auto scroll is on. After release, the next page comes a full interval
        // later, 3000 ms by default.
        if (handMoveScroll && scrolling) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                removeCallbacks(nextPage);
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                postDelayed(nextPage, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
