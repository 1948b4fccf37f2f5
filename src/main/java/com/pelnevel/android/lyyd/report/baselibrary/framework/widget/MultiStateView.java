/*
 * A FrameLayout that shows either its own layout children, which are the content, or one of the
 * error, empty or loading views. Each of those three views is inflated and added as a child the
 * first time it is needed. stateViews maps a state number to its view, and setViewState shows only
 * the children that belong to the chosen state.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelnevel.android.lyyd.report.baselibrary.R;

/**
 * 多状态视图：内容（布局中的子视图）、错误、空、加载中
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    /**
     * Keyed by VIEW_STATE_ERROR, EMPTY or LOADING; content views are never stored here.
     */
    private final SparseArray<View> stateViews = new SparseArray<>();
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 状态，与 VIEW_STATE_* 同序
     */
    public enum ViewState {
        CONTENT, ERROR, EMPTY, LOADING
    }

    public ViewState getViewState() {
        // Depends on the enum order matching the constant values. An int outside 0 to 3 passed to
        // setViewState makes this throw ArrayIndexOutOfBoundsException.
        return ViewState.values()[viewState];
    }

    /**
     * 状态视图在第一次用到时创建
     */
    public View getView(int state) {
        // Content has no separate view, so the layout itself is returned.
        if (state == VIEW_STATE_CONTENT) {
            return this;
        }
        View view = stateViews.get(state);
        if (view == null) {
            // Any state other than ERROR or EMPTY gets the loading layout.
            int layout = state == VIEW_STATE_ERROR ? R.layout.common_state_error
                    : state == VIEW_STATE_EMPTY ? R.layout.common_state_empty : R.layout.common_state_loading;
            // Inflated with this as parent but not attached, so its layout params come from this
            // FrameLayout. addView below then attaches it hidden.
            view = LayoutInflater.from(getContext()).inflate(layout, this, false);
            view.setVisibility(GONE);
            stateViews.put(state, view);
            addView(view);
        }
        return view;
    }

    public void setViewState(int state) {
        viewState = state;
        if (state != VIEW_STATE_CONTENT) {
            getView(state);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child found in stateViews takes that state's key, and every other child counts as
            // content. For example, setViewState(VIEW_STATE_EMPTY) shows only the empty view and
            // hides all content children and any error or loading views.
            int key = stateViews.indexOfValue(child) >= 0 ? stateViews.keyAt(stateViews.indexOfValue(child)) : VIEW_STATE_CONTENT;
            child.setVisibility(key == state ? VISIBLE : GONE);
        }
    }
}
