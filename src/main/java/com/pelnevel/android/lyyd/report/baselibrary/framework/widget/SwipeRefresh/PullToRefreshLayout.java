/*
 * Adds load-more to SwipeRefreshLayout. When a RecyclerView or AbsListView child is added, a
 * scroll listener is attached that calls loadMore once the list reaches its bottom. loadMore calls
 * onLoadMore only when pull-up is enabled, no load is running, more data remains and no refresh is
 * in progress. A pull-down refresh clears noMoreData before calling onRefresh. The caller must
 * call setLoading(false) when a load ends, because loadMore sets loading to true and nothing in
 * this class clears it.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新、滑到底部加载更多
 */
public class PullToRefreshLayout extends SwipeRefreshLayout {
    private OnPullToRefreshListener listener;
    private boolean pullUpEnabled;
    private boolean loading;
    /**
     * Set by the caller when the last page arrives; cleared on every pull-down refresh.
     */
    private boolean noMoreData;
    private AbsListView.OnScrollListener scrollListener;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnPullToRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The refresh callback calls listener directly, so listener must not be null.
     */
    public void setOnPullToRefreshListener(final OnPullToRefreshListener listener) {
        this.listener = listener;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                noMoreData = false;
                listener.onRefresh();
            }
        });
    }

    public void setPullUpToLoadEnable(boolean enable) {
        this.pullUpEnabled = enable;
    }

    public void setHasNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    /**
     * 列表滚动时另行通知的监听，加载更多照常进行
     */
    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        // Forwarded only from AbsListView children; RecyclerView children never call it. It is
        // read at scroll time, so it can be set before or after the list is added.
        this.scrollListener = scrollListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only children added directly to this layout are hooked. A list nested inside another
        // view gets no load-more.
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy > 0 means the user is scrolling down, and canScrollVertically(1)
                    // returning false means the bottom edge has been reached.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        } else if (child instanceof AbsListView) {
            ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Setting the list's scroll listener replaced any listener the list had, so
                    // callers pass theirs through this layout instead.
                    if (scrollListener != null) {
                        scrollListener.onScrollStateChanged(view, scrollState);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (scrollListener != null) {
                        scrollListener.onScroll(view, first, visible, total);
                    }
                    // rows besides a list's headers and footers: a list that shows only its header
                    // has nothing to load more of yet
                    int fixed = view instanceof ListView ? ((ListView) view).getHeaderViewsCount() + ((ListView) view).getFooterViewsCount() : 0;
                    // Example: a ListView with one header and no rows has total 1 and fixed 1, so
                    // nothing loads. With 20 rows, total is 21; first 14 plus visible 7 gives 21
                    // >= 21, so it loads if the list cannot scroll further.
                    if (total > fixed && first + visible >= total && !view.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    private void loadMore() {
        // onScroll fires repeatedly while at the bottom; the loading flag turns those repeats into
        // a single onLoadMore.
        if (pullUpEnabled && !loading && !noMoreData && !isRefreshing() && listener != null) {
            loading = true;
            listener.onLoadMore();
        }
    }
}
