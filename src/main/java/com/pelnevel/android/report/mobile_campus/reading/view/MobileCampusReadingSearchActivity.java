/*
 * Search screen over the user's collected books. A keyword search clears the list and requests
 * results from row 0, and scrolling to the end requests the next ten starting at the current row
 * count. Tapping a heart collects or uncollects that book in place. The adapter stays on the list
 * for the whole screen, and the loading and ended flags guard the paging.
 */
package com.pelnevel.android.report.mobile_campus.reading.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.reading.ReadingResources;
import com.pelnevel.android.report.mobile_campus.reading.adapter.MobileCampusReadingSearchAdapter;
import com.pelnevel.android.report.mobile_campus.reading.collection.CollectApi;
import com.pelnevel.android.report.mobile_campus.reading.entity.Search;

import java.util.ArrayList;

/**
 * 搜索我的收藏（书名或作者）；点心形收藏或取消，列表到底时加载下一页
 */
public class MobileCampusReadingSearchActivity extends BaseActivityEx {
    /**
     * Page length and end test: a shorter reply ends paging.
     */
    private static final int PAGE_SIZE = 10;
    private final CollectApi api = new CollectApi();
    private final MobileCampusReadingSearchAdapter adapter = new MobileCampusReadingSearchAdapter();
    private MultiStateView stateView;
    private EditText searchEdit;
    private ListView listView;
    /**
     * Kept between requests so that later pages repeat the same search; only the search button
     * changes it.
     */
    private String keyword;
    private boolean loading;
    /**
     * Starts true so that scrolling before the first search sends no request.
     */
    private boolean ended = true;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return ReadingResources.Layout.mobile_campus_reading_activity_search;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("搜索收藏");
        toolbarHolder.setRightText("搜索").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = searchEdit.getText().toString().trim();
                // The text is trimmed first, so a keyword of only spaces counts as empty and
                // nothing is sent.
                if (keyword.isEmpty()) {
                    showShortToast("请输入书名或作者");
                    return;
                }
                // Old results are dropped before the new search so that its rows are not appended
                // to them.
                adapter.setData(new ArrayList<Search>());
                // Offsets are row counts, not page numbers; the first page starts at row 0.
                search(0);
            }
        });
    }

    @Override
    public void initViews() {
        stateView = findView(ReadingResources.Id.common_multi_state_view);
        searchEdit = findView(ReadingResources.Id.etSearch);
        listView = findView(ReadingResources.Id.common_lv);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next request starts at the current row count. Example: after two full pages
                // totalItemCount is 20, so search(20) asks for the rows from 20 on.
                if (!loading && !ended && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    search(totalItemCount);
                }
            }
        });
        adapter.setOnClickCollectListener(new MobileCampusReadingSearchAdapter.OnCollectClickListener() {
            @Override
            public void onCollectClick(View view, int position) {
                // Captured as final for the callback, which then changes this same object in
                // place.
                final Search book = adapter.getItem(position);
                ObjectCallback<String> callback = new ObjectCallback<String>(String.class) {
                    @Override
                    public void onSuccess(String code, String msg, String desc, String result, Object tag) {
                        // 收藏返回新的序列号，取消后不再有
                        book.COLLECTXLH = TextUtils.isEmpty(book.COLLECTXLH) ? result : null;
                        // Redraws the rows so that they reflect the changed COLLECTXLH.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String code, String msg, String desc, Object tag) {
                        showShortToast(msg);
                    }
                };
                // A non-empty serial number means the book is collected, so the tap cancels by
                // that number. Otherwise it collects the book using its own fields, with empty
                // strings for the last two arguments.
                if (!TextUtils.isEmpty(book.COLLECTXLH)) {
                    api.cancelCollect(book.COLLECTXLH, callback);
                } else {
                    api.collectBook(book.SJMC, book.TP, book.CBS, book.ZZ, book.GCD, book.SQH, "", "", callback);
                }
            }
        });
    }

    private void search(int start) {
        loading = true;
        api.searchMyCollect(String.valueOf(start), String.valueOf(PAGE_SIZE), keyword, new ListCallback<Search>(Search.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<Search> data, Object tag) {
                // Example: 10 rows keep paging open, while 3 rows close it.
                ended = data.size() < PAGE_SIZE;
                adapter.addData(data);
                // The count is taken after appending, so the empty page shows only when the whole
                // search found nothing, not when a later page is empty.
                if (adapter.getCount() == 0) {
                    showStateView(stateView, CampusPage.EMPTY_SEARCH);
                } else {
                    showContentView(stateView);
                }
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
            }

            @Override
            public void onFinish(Object tag) {
                // Cleared here rather than in onSuccess, so the flag does not depend on the
                // request succeeding.
                loading = false;
            }
        });
    }
}
