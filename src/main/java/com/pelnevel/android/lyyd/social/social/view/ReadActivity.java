/*
 * Shows fresh-news articles ten per page, with pull down to reload and pull up for the next page.
 * pageNum records the last page that loaded successfully, and only load's success path changes it,
 * so a failed load-more can be retried with the same page. Opening an article uses request code
 * 101. When it returns 100, meaning its view was counted, page 1 is loaded again so the counts
 * shown are current.
 */
package com.pelnevel.android.lyyd.social.social.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.social.R;
import com.pelnevel.android.lyyd.social.social.api.CircleApiImpl;
import com.pelnevel.android.lyyd.social.social.entity.NewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 新鲜事的全部文章，每页 10 篇；点击打开文章
 */
public class ReadActivity extends BaseActivity {
    private MultiStateView stateView;
    private PullToRefreshLayout refreshLayout;
    private ArrayAdapter<NewInfo> adapter;
    private final List<NewInfo> papers = new ArrayList<>();
    /**
     * Last page loaded; load-more asks for pageNum + 1, so after pages 1 and 2 it requests 3.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_lv_rl_toolbar;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle(getString(R.string.scoial_new_news));
    }

    @Override
    public void initViews() {
        stateView = findView(R.id.common_multi_state_view);
        refreshLayout = findView(R.id.common_refresh_layout);
        refreshLayout.setPullUpToLoadEnable(true);
        ListView listView = findView(R.id.common_refresh_lv);
        // Backed directly by papers, so changes to that list show after notifyDataSetChanged.
        adapter = new ArrayAdapter<NewInfo>(context, android.R.layout.simple_list_item_1, papers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                NewInfo paper = getItem(position);
                // The stock row's text is replaced with the title, then the publish time and view
                // count on a second line.
                view.setText(paper.getTITLE() + "\n" + paper.getPUBLISHTIME() + "   " + paper.getVIEWNUM() + " 阅读");
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ReadDetailActivity.class);
                intent.putExtra("url", papers.get(position).getURL());
                // XLH is passed as id so that the detail screen can count the view.
                intent.putExtra("id", papers.get(position).getXLH());
                startActivityForResult2(intent, 101);
            }
        });
    }

    @Override
    public void initListeners() {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                load(1);
            }

            @Override
            public void onLoadMore() {
                load(pageNum + 1);
            }
        });
    }

    @Override
    public void initData() {
        showLoadingView(stateView);
        load(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a counted view triggers a reload, and the reload starts again from page 1, dropping
        // later pages.
        if (requestCode == 101 && resultCode == 100) {
            load(1);
        }
    }

    private void load(final int page) {
        new CircleApiImpl().getFreshPapers(page, 10, new ListCallback<NewInfo>(NewInfo.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<NewInfo> data, Object tag) {
                // The page is recorded only here, so pageNum moves only when a page actually
                // arrives.
                pageNum = page;
                // Page 1 replaces the list; any other page appends to it.
                if (page == 1) {
                    papers.clear();
                }
                papers.addAll(data);
                // Fewer than 10 items marks the end, so 7 articles on page 3 stops further pull
                // up, while exactly 10 allows one more request that may come back empty.
                refreshLayout.setHasNoMoreData(data.size() < 10);
                adapter.notifyDataSetChanged();
                if (papers.isEmpty()) {
                    showEmptyView(stateView, CampusPage.EMPTY);
                } else {
                    showContentView(stateView);
                }
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
                // With articles already shown, a failure only shows a toast.
                if (papers.isEmpty()) {
                    showErrorView(stateView);
                }
            }

            @Override
            public void onFinish(Object tag) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }
}
