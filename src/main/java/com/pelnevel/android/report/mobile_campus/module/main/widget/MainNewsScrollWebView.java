/*
 * A WebView that hands vertical drags to its parent once the page has reached its top or bottom.
 * After each scroll, onScrollChanged compares the scaled content height with the visible bottom.
 * It reports top, bottom or in between to the private listener set in init, which stores the
 * result in isTop and isDown. During a drag, onTouchEvent reads those flags. When the drag pushes
 * past the edge already reached, it lets the parent intercept and returns false instead of
 * scrolling the page. The WebViewClient installed in init keeps the scale field current.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

public class MainNewsScrollWebView extends WebView {
    private OnScrollChangeListener mOnScrollChangeListener;
    private float lastDownY;
    private float lastDownX;
    /**
     * Starts true so an unscrolled page counts as being at the top before any scroll callback has
     * run.
     */
    private boolean isTop = true;
    /**
     * Counts ACTION_MOVE events past the touch slop that were not handed to the parent; each
     * ACTION_DOWN resets it to zero.
     */
    private int slideCount;
    private boolean isDown;
    private float scale;
    private OnScrollStartListener onScrollStartListener;

    public MainNewsScrollWebView(Context context) {
        super(context);
        init();
    }

    public MainNewsScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainNewsScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setOnScrollStartListener(OnScrollStartListener onScrollStartListener) {
        this.onScrollStartListener = onScrollStartListener;
    }

    private void init() {
        scale = getScale();
        // Bottom detection multiplies by this scale, so installing another WebViewClient elsewhere
        // would stop these updates and leave the scale from the last callback.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
                scale = newScale;
            }
        });
        // 滑动监听
        setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrolledToBottom(int l, int t, int oldl, int oldt) {
                // Lets the parent intercept again; isDown then makes onTouchEvent give up further
                // upward finger drags.
                getParent().requestDisallowInterceptTouchEvent(false);
                isTop = false;
                isDown = true;
                LogUtil.d(MainNewsScrollWebView.class, "已经到达底端");
            }

            @Override
            public void onScrolledToTop(int l, int t, int oldl, int oldt) {
                getParent().requestDisallowInterceptTouchEvent(false);
                isTop = true;
                isDown = false;
                LogUtil.d(MainNewsScrollWebView.class, "已经到达顶端");
            }

            @Override
            public void onScrolling(int l, int t, int oldl, int oldt) {
                LogUtil.d(MainNewsScrollWebView.class, "滑动变化");
                isTop = false;
                isDown = false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastDownY = event.getY();
                lastDownX = event.getX();
                slideCount = 0;
                if (onScrollStartListener != null) {
                    onScrollStartListener.onScrollStart();
                }
                LogUtil.d(MainNewsScrollWebView.class, "拦截-按下事件");
            }
            break;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the ACTION_DOWN point, not the previous move. For
                // example, with a slop of 24 px a 10 px drift breaks out here and the page handles
                // the event normally.
                float distance = Math.abs(event.getY() - lastDownY);
                ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
                // 当移动的距离小于最小移动距离的时候，不会拦截请求
                if (distance < viewConfiguration.getScaledTouchSlop()) {
                    break;
                }
                // True when the finger is above its down point, which moves the page toward its
                // bottom.
                boolean isSlideDown = (event.getY() - lastDownY) < 0;
                // Releasing at the bottom needs at least three counted moves, but releasing at the
                // top needs only one.
                if (slideCount > 2 && isSlideDown) {
                    if (isDown) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        LogUtil.d(MainNewsScrollWebView.class, "拦截-到达底部");
                        // Returning without calling super skips the WebView's own scrolling for
                        // this event and leaves the gesture to the parent.
                        return false;
                    }
                } else if (slideCount > 0 && !isSlideDown) {
                    if (isTop) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        LogUtil.d(MainNewsScrollWebView.class, "拦截-到达顶部");
                        return false;
                    }
                }
                LogUtil.d(MainNewsScrollWebView.class, "不拦截-" + (event.getY() - lastDownY));
                slideCount++;
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 缩放后的内容高度与当前可见底部之间的距离
        float webViewContentHeight = getContentHeight() * getWebViewScale();
        int webViewCurrentHeight = getHeight() + getScrollY();
        float h = webViewContentHeight - webViewCurrentHeight;
        if (h < 3) {
            LogUtil.d(MainNewsScrollWebView.class, "拦截-到达底部" + h);
            mOnScrollChangeListener.onScrolledToBottom(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            mOnScrollChangeListener.onScrolledToTop(l, t, oldl, oldt);
        } else {
            mOnScrollChangeListener.onScrolling(l, t, oldl, oldt);
        }
    }

    public float getWebViewScale() {
        return scale;
    }

    private void setOnScrollChangeListener(OnScrollChangeListener mOnScrollChangeListener) {
        this.mOnScrollChangeListener = mOnScrollChangeListener;
    }

    public interface OnScrollChangeListener {
        void onScrolledToTop(int l, int t, int oldl, int oldt);

        void onScrolledToBottom(int l, int t, int oldl, int oldt);

        void onScrolling(int l, int t, int oldl, int oldt);
    }

    public interface OnScrollStartListener {
        void onScrollStart();
    }
}
