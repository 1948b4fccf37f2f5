/*
 * Lists campus-circle posts of one kind in a pull-to-refresh list, paging by the id of the last
 * post shown. Every path goes through load: the first show, pull down, an outside refresh call and
 * pull up. Its callback either replaces the list (cursor -1) or appends to it, then redraws and
 * chooses the content, empty or error state. type, the user fields and the scroll listener are
 * only read later, so they must be set before the views are built and the first load runs.
 */
package com.pelnevel.android.lyyd.social.social.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.social.R;
import com.pelnevel.android.lyyd.social.base.Refreshable;
import com.pelnevel.android.lyyd.social.social.api.CircleApiImpl;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园圈帖子列表：type 0 为热门，1 为我的关注，2 为一个用户的帖子；按最后一条的 id 分页，第一页为 -1。
 * 点击打开帖子详情
 */
public class PostListFragment extends BaseFragmentEx implements Refreshable {
    private int type;
    private String userId;
    private String userType;
    private String schoolId;
    /**
     * Handed to the refresh layout once in initViews; setting it afterwards does not reach the
     * layout.
     */
    private AbsListView.OnScrollListener onScrollListener;
    private ListView listView;
    private MultiStateView stateView;
    private PullToRefreshLayout refreshLayout;
    private final List<PostListEntity> posts = new ArrayList<>();
    private final CircleApiImpl api = new CircleApiImpl();

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Used only when type is 2, to choose whose posts to fetch.
     */
    public void setUser(String userId, String userType, String schoolId) {
        this.userId = userId;
        this.userType = userType;
        this.schoolId = schoolId;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Does nothing before initViews has found the list.
     */
    public void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_lv_rl_toolbar;
    }

    @Override
    public void initViews() {
        stateView = findView(R.id.common_multi_state_view);
        refreshLayout = findView(R.id.common_refresh_layout);
        listView = findView(R.id.common_refresh_lv);
        refreshLayout.setPullUpToLoadEnable(true);
        refreshLayout.setOnScrollListener(onScrollListener);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return posts.size();
            }

            @Override
            public PostListEntity getItem(int position) {
                return posts.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row is a bare TextView, reused when the list recycles one.
                TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
                // Padding is 15dp on every side; at density 2.0 that is 30 pixels.
                int padding = (int) (15 * getResources().getDisplayMetrics().density);
                textView.setPadding(padding, padding, padding, padding);
                textView.setText(getItem(position).getNickName() + "\n" + getItem(position).getContent());
                return textView;
            }
        });
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, PostDetailActivity.class);
                // The id and author go to the detail screen, which offers delete only when the
                // author is the signed-in user; 666 is the request code.
                intent.putExtra("id", posts.get(position).getId());
                intent.putExtra("targetUserId", posts.get(position).getUserId());
                intent.putExtra("type", type);
                startActivityForResult2(intent, 666);
            }
        });
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                load("-1");
            }

            @Override
            public void onLoadMore() {
                // The cursor is the id of the last loaded post, so posts ending with id 57 ask for
                // the ones after 57; with nothing loaded it falls back to -1, a first-page load.
                load(posts.isEmpty() ? "-1" : posts.get(posts.size() - 1).getId());
            }
        });
    }

    @Override
    public void initData() {
        // The loading view appears only for the first load; pull actions rely on the layout's own
        // indicators.
        showLoadingView(stateView);
        load("-1");
    }

    @Override
    public void refresh() {
        load("-1");
    }

    private void load(final String lastId) {
        ListCallback<PostListEntity> callback = new ListCallback<PostListEntity>(PostListEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<PostListEntity> data, Object tag) {
                // The list is cleared in the callback rather than before the request, so the old
                // posts stay visible until new data arrives and are kept if the load fails.
                if ("-1".equals(lastId)) {
                    posts.clear();
                }
                if (data != null) {
                    posts.addAll(data);
                }
                // Only an empty or absent page marks the end, so a short but non-empty page still
                // allows another pull up.
                refreshLayout.setHasNoMoreData(data == null || data.isEmpty());
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                if (posts.isEmpty()) {
                    showEmptyView(stateView, CampusPage.EMPTY);
                } else {
                    showContentView(stateView);
                }
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
                // The error view replaces the content only when nothing is loaded; with posts on
                // screen a failure only shows a toast.
                if (posts.isEmpty()) {
                    showErrorView(stateView);
                }
            }

            // Stops both indicators, whichever pull started the load.
            @Override
            public void onFinish(Object tag) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        };
        // Type 0 fetches hot posts, type 2 one user's posts with the fields from setUser, and any
        // other value, 1 included, the followed list; the cursor is parsed to int first.
        if (type == 0) {
            api.getHotCircleList(Integer.parseInt(lastId), callback);
        } else if (type == 2) {
            api.getSomeoneCircleList(Integer.parseInt(lastId), userId, userType, schoolId, callback);
        } else {
            api.getConcernCircleList(Integer.parseInt(lastId), callback);
        }
    }
}
