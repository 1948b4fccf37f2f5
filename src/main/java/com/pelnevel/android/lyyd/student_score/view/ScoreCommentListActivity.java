/*
 * Shows one course's comments page by page, where the course is named by the year, term and course
 * code extras, and lets the user delete a row by swiping it or open the post screen to add a
 * comment. Every request goes through the presenter, which calls back showCommentList with a page
 * or showCommentResult after a delete. pageIndex records the last page that arrived, so
 * pull-to-refresh restarts at page 1 and load-more asks for the next page, always 10 rows at a
 * time. The comments list is shared by the adapter, the swipe delete handler and finish. On finish
 * the caller gets back whether a post or delete happened and the number of loaded rows.
 */
package com.pelnevel.android.lyyd.student_score.view;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview.SwipeMenu;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview.SwipeMenuCreator;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview.SwipeMenuItem;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview.SwipeMenuListView;
import com.pelnevel.android.lyyd.student_score.ScoreResource;
import com.pelnevel.android.lyyd.student_score.adapter.ScoreCommentListAdapter;
import com.pelnevel.android.lyyd.student_score.entity.CommentInfo;
import com.pelnevel.android.lyyd.student_score.presenter.ScoreCommentListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :成绩-留言列表
 */
public class ScoreCommentListActivity extends BaseActivity implements ScoreCommentView {


    private PullToRefreshLayout refreshLayout;
    private SwipeMenuListView listView;
    private TextView detailButton;
    private MultiStateView stateView;

    private ScoreCommentListAdapter adapter;
    private ScoreCommentListPresenter presenter;

    /**
     * Only ever set to true, never reset, so a change stays reported even after later refreshes.
     */
    private boolean changed = false;//发布或删除后为true

    /**
     * Backing list for the adapter; swipe-menu positions index straight into it, so its order must
     * match the rows on screen.
     */
    private List<CommentInfo> comments = new ArrayList<>();
    /**
     * Changed only when a page arrives in showCommentList, not when a request is sent, so a failed
     * load-more leaves it as it was and the next attempt asks for the same page.
     */
    private int pageIndex = 1;//起始页

    private String year;
    private String term;
    private String courseCode;

    @Override
    protected int getLayoutId() {
        return ScoreResource.layout.student_score_comment_list;
    }

    @Override
    public void initViews() {
        // The extras are read as Serializable and cast to String; the same three values go with
        // every presenter request and are forwarded to the post screen.
        year = (String) this.getIntent().getSerializableExtra("xn");
        term = (String) this.getIntent().getSerializableExtra("xq");
        courseCode = (String) this.getIntent().getSerializableExtra("kcdm");

        refreshLayout = (PullToRefreshLayout) findView(ScoreResource.id.common_refresh_layout);
        listView = (SwipeMenuListView) findView(ScoreResource.id.common_refresh_lv);
        detailButton = (TextView) findView(ScoreResource.id.score3_detail_button);
        stateView = (MultiStateView) findView(ScoreResource.id.common_multi_state_view);

        SwipeMenuCreator creator = createSwipeMenuCreator(ScoreCommentListActivity.this);
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new MenuItemClickListener());
        // Pull-to-refresh is turned off while a row is being swiped so the sideways gesture is not
        // taken as a pull, and turned back on when the swipe ends.
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                refreshLayout.setEnabled(false);
            }

            @Override
            public void onSwiping(int position) {
                refreshLayout.setEnabled(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                refreshLayout.setEnabled(true);
            }
        });

        refreshLayout.setPullUpToLoadEnable(true);
        // First load: the refresh indicator and the loading state stay shown until showCommentList
        // stops them.
        refreshLayout.setRefreshing(true);

        presenter = new ScoreCommentListPresenter(this);

        showLoadingView(stateView);//显示状态视图-正在加载
        presenter.commentList(year, term, courseCode, pageIndex, 10);
    }

    /**
     * 绑定或刷新列表数据
     */
    private void bindComments() {
        // The first call creates the adapter over the comments list; later calls hand it the same
        // list again and redraw.
        if (adapter == null) {
            adapter = new ScoreCommentListAdapter(context, comments);
            listView.setAdapter(adapter);
        } else {
            adapter.setDate(comments);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                // A response for page 1 makes showCommentList drop the old rows before adding the
                // new ones.
                pageIndex = 1;
                presenter.commentList(year, term, courseCode, pageIndex, 10);
            }

            @Override
            public void onLoadMore() {
                // pageIndex itself is not changed here; for example, once page 2 has arrived
                // pageIndex is 2, this asks for page 3, and pageIndex becomes 3 only when that
                // page comes back.
                presenter.commentList(year, term, courseCode, pageIndex + 1, 10);
            }
        });

        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ScoreCommentPostActivity.class);
                intent.putExtra("xn", year);
                intent.putExtra("xq", term);
                intent.putExtra("kcdm", courseCode);
                // The request code is matched in onActivityResult to reload after a post.
                startActivityForResult(intent, 8914);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only a RESULT_OK return from the post screen triggers a reload from page 1 and marks
            // the list as changed.
            if (requestCode == 8914) {//刷新
                pageIndex = 1;
                presenter.commentList(year, term, courseCode, pageIndex, 10);
                changed = true;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showNetworkError() {
        // A network error starts a new request for page 1 straight away and shows the loading
        // state again.
        pageIndex = 1;
        presenter.commentList(year, term, courseCode, pageIndex, 10);
        showLoadingView(stateView);//显示状态视图-正在加载
    }

    @Override
    public void initToolbar(ToolbarHolder baseToolbar) {
        baseToolbar.setTitle("留言栏");
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("change", changed);
        // Sent as a string, and it counts the rows loaded so far, not a total from the server.
        intent.putExtra("comment_num", comments.size() + "");
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * 查看评论列表
     */
    @Override
    public void showCommentList(List<CommentInfo> commentList, int pageIndex, int pageSize) {

        if (commentList != null) {
            // The page number comes from the response, so it always matches the rows being added.
            this.pageIndex = pageIndex;
            // Page 1 replaces the list and turns load-more back on in case an earlier page ended
            // the data.
            if (this.pageIndex == 1) {
                comments.clear();
                refreshLayout.setHasNoMoreData(false);
            }

            comments.addAll(commentList);
            // a page that is not full is the last: no next page is asked for when all rows fit
            if (commentList.size() < pageSize) {
                // For example, with page size 10 a page of 7 rows marks the end, while exactly 10
                // rows lets another load-more run, which may return nothing.
                refreshLayout.setHasNoMoreData(true);
            }
            bindComments();
            showContentView(stateView);
        } else {
            // A null page is treated as the end of the data when rows are already shown, with a
            // toast; with no rows at all the empty state is shown.
            if (comments.size() > 0) {
                refreshLayout.setHasNoMoreData(true);
                BaseToastUtil.showMsg(context, getString(ScoreResource.string.no_more_data));
                showContentView(stateView);
            } else {
                showEmptyView(stateView);
            }
        }

        // Both indicators are stopped on every path, whichever request this response answers.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    /**
     * 删除评论结果
     *
     * @param result    响应结果
     * @param commentId 删除评论 序列号
     */
    @Override
    public void showCommentResult(String result, String commentId) {

        // Only the literal string "true" counts as success. The first comment whose XLH matches is
        // removed, and the return right after the removal stops the for-each loop from going on
        // over a changed list, which would throw ConcurrentModificationException.
        if ("true".equals(result)) {
            for (CommentInfo comment : comments) {
                if (comment.getXLH().equals(commentId)) {
                    comments.remove(comment);
                    adapter.notifyDataSetChanged();
                    changed = true;
                    return;
                }
            }
        }

    }

    /**
     * 创建左滑菜单
     *
     * @param context
     * @return
     */
    public SwipeMenuCreator createSwipeMenuCreator(final Context context) {
        return new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {

                // Only rows of view type 0 get the delete item; rows of other types get an empty
                // menu.
                if (menu.getViewType() == 0) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                    //设置背景
                    deleteItem.setBackground(ScoreResource.color.ybg_red);
                    //设置宽度
                    deleteItem.setWidth(DensityUtil2.dp2px(context, 90.0F));
                    //设置标题
                    deleteItem.setTitle(context.getString(ScoreResource.string.delete));
                    //设置标题字体大小
                    deleteItem.setTitleSize(18);
                    //设置标题字体颜色
                    deleteItem.setTitleColor(Color.WHITE);
                    //添加
                    menu.addMenuItem(deleteItem);
                }
            }
        };
    }

    /**
     * Does not remove the row itself; the row goes only when showCommentResult reports success for
     * its XLH.
     */
    public class MenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            presenter.deleteComment(comments.get(position).getXLH());
        }
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

}
