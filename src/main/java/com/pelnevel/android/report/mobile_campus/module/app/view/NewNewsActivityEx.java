/*
 * Shows a feed screen whose list header carries the first article from the news load, followed by
 * a paged list of posts. Two presenter loads start together, and the NewNewsView callbacks fill
 * the posts list that also backs NewsAdapter. Pull-to-refresh sets refreshing so the next page
 * replaces the list, while pull-up passes the last post's id so the next page is appended. Taps
 * open the article, post detail or publish screens for a result, and onActivityResult patches the
 * list or reloads it according to the request code and the returned flags.
 */
package com.pelnevel.android.report.mobile_campus.module.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusStateController;
import com.pelnevel.android.lyyd.report.baseapp.common.util.analytics.EventTracker;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.StateViewController;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.imageloader.DisplayOptions;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.social.social.CircleConstants;
import com.pelnevel.android.lyyd.social.social.adapter.NewsAdapter;
import com.pelnevel.android.lyyd.social.social.entity.NewInfo;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;
import com.pelnevel.android.lyyd.social.social.presenter.NewNewsPresenter;
import com.pelnevel.android.lyyd.social.social.view.NewNewsActivity;
import com.pelnevel.android.lyyd.social.social.view.PostDetailActivity;
import com.pelnevel.android.lyyd.social.social.view.PostPublishActivity;
import com.pelnevel.android.lyyd.social.social.view.ReadActivity;
import com.pelnevel.android.lyyd.social.social.view.ReadDetailActivity;
import com.pelnevel.android.lyyd.social.social.view.contract.NewNewsView;
import com.pelnevel.android.report.mobile_campus.AppResources;

import java.util.ArrayList;
import java.util.List;

public class NewNewsActivityEx extends NewNewsActivity implements NewNewsView {
    //View holder
    private TextView titleText;
    private TextView timeText;
    private TextView readNumText;
    private ImageView headImage;
    private ListView listView;
    private LinearLayout moreLayout;
    private MultiStateView stateView;
    /**
     * Shown once the user drags a list with more than ten rows; tapping it returns the list to its
     * first row and hides the button again.
     */
    private ImageView topButton;
    /**
     * Assigned in initToolbar from the toolbar, not found in the layout, so it stays null until
     * initToolbar has run.
     */
    private ImageView publishButton;
    /**
     * Inflated list header holding the article title, time, read count, cover, the more link and
     * readContainer; it is the ListView's only header, so list position 0 is this view and posts
     * start at position 1.
     */
    private View headerView;
    private PullToRefreshLayout refreshLayout;
    private LinearLayout readContainer;

    /**
     * When true, the next non-null page in onPostsLoaded clears posts before appending and then
     * resets the flag; refresh, publish, pin and onPostChanged set it so their reloads replace the
     * list instead of extending it.
     */
    private boolean refreshing = false;
    /**
     * Backing list handed to NewsAdapter; it is changed in place and then followed by
     * notifyDataSetChanged, so this same instance must be kept.
     */
    private List<PostListEntity> posts = new ArrayList<>();
    private NewNewsPresenter presenter;
    private NewsAdapter adapter;
    /**
     * First article from the last non-empty news load; while it is null, list position 0 opens
     * nothing.
     */
    private NewInfo currentNews;

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.common_refresh_lv_rl_toolbar;
    }

    @Override
    protected StateViewController createStateController() {
        return new CampusStateController(null);
    }

    @Override
    public void initViews() {
        presenter = new NewNewsPresenter(this);
        listView = (ListView) findView(AppResources.Id.common_refresh_lv);
        listView.setDivider(null);
        refreshLayout = (PullToRefreshLayout) findView(AppResources.Id.common_refresh_layout);
        stateView = (MultiStateView) findView(AppResources.Id.common_multi_state_view);
        topButton = (ImageView) findView(AppResources.Id.topBtn);
        refreshLayout.setPullUpToLoadEnable(true);
        headerView = LayoutInflater.from(context).inflate(AppResources.Layout.social_news_head, null);
        readContainer = headerView.findViewById(AppResources.Id.read_container);
        moreLayout = headerView.findViewById(AppResources.Id.social_news_head_more);
        headImage = headerView.findViewById(AppResources.Id.social_news_head_iv);
        titleText = headerView.findViewById(AppResources.Id.social_news_head_title);
        timeText = headerView.findViewById(AppResources.Id.social_news_head_time);
        readNumText = headerView.findViewById(AppResources.Id.social_news_head_read_num);
        // Added before any adapter is set (the adapter is created in onPostsLoaded), which
        // addHeaderView needs on platform versions before KitKat.
        listView.addHeaderView(headerView);

        showLoadingView(stateView);
        // -1 is the post id used for every first-page load here, including refresh and reloads;
        // news is requested with the arguments 1, 1 and only its first item is ever shown.
        presenter.loadPosts(-1, stateView);
        presenter.loadNews(1, 1, stateView);
    }

    /**
     * Gives the id of the last loaded post as the cursor for the next page, or -1 when nothing is
     * loaded or that id is not an integer; posts ending in id "305" give 305, an id of "abc" gives
     * -1, the value the initial load uses.
     */
    private int getLastPostId() {
        if (posts == null || posts.size() == 0) {
            return -1;
        } else {
            try {
                return Integer.parseInt(posts.get(posts.size() - 1).getId());
            } catch (Exception e) {
            }
        }
        return -1;
    }

    @Override
    public void initListeners() {
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the adapter again rebuilds the list from its first row, which acts as
                // scroll-to-top.
                listView.setAdapter(adapter);
                topButton.setVisibility(View.GONE);
            }
        });
        refreshLayout.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Only a finger-driven drag decides the button; the ListView's adapter count
                // includes the header row, so eleven rows (header plus ten posts) are needed
                // before it appears.
                if (i == SCROLL_STATE_TOUCH_SCROLL) {
                    if (absListView.getAdapter() != null && absListView.getAdapter().getCount() > 10) {
                        topButton.setVisibility(View.VISIBLE);
                    } else {
                        topButton.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the article and the first page of posts; refreshing makes onPostsLoaded
                // drop the old posts when the new page arrives.
                presenter.loadNews(1, 1, stateView);
                presenter.loadPosts(-1, stateView);
                refreshing = true;
            }
            @Override
            public void onLoadMore() {
                // Passes the last post's id so loading continues after it; the page is appended
                // because refreshing stays false.
                presenter.loadPosts(getLastPostId(), stateView);
            }
        });
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(context, "freshthings_click_more");
                openActivity(new Intent(context, ReadActivity.class));
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(context, "freshthings_click_publish");
                EventTracker.logEvent("freshthings_click_publish");
                Intent intent = new Intent(context, PostPublishActivity.class);
                // Request 555 is matched in onActivityResult, where a result code of 100 reloads
                // the first page of posts.
                intent.putExtra("post_type", "1");
                startActivityForResult2(intent, 555);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts the header row, which openItem allows for.
                openItem(position, false);
            }
        });
    }

    /**
     * Maps a ListView position, header included, to a screen: position 0 with an article loaded
     * opens ReadDetailActivity with request 101, and any other position opens PostDetailActivity
     * for posts[position - 1] with request 666. isComment is passed on under the existing key.
     * Position 3 opens posts.get(2); position 0 with no article gives index -1 and returns without
     * opening anything.
     */
    private void openItem(int position, boolean isComment) {
        if (currentNews != null && position == 0) {
            EventTracker.onEvent(context, "freshthings_click_article");
            EventTracker.logEvent("freshthings_click_article");
            Intent intent = new Intent(context, ReadDetailActivity.class);
            intent.putExtra("url", currentNews.getURL());
            intent.putExtra("id", currentNews.getXLH());
            intent.putExtra("is_commetn", isComment);
            startActivityForResult2(intent, 101);
        } else {
            if (posts.size() == 0) {
                return;
            }
            int index = position - 1;
            if (index < 0) {
                return;
            }
            EventTracker.onEvent(context, "freshthings_click_detail");
            PostListEntity entity = posts.get(index);
            Intent intent = new Intent(context, PostDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("id", entity.getId());
            bundle.putSerializable("targetUserId", entity.getUserId());
            intent.putExtras(bundle);
            intent.putExtra("is_commetn", isComment);
            intent.putExtra("type", 2);
            startActivityForResult2(intent, 666);
        }
    }

    /**
     * Only result code 100 is handled, and other codes leave the screen as it is; request codes
     * match those used to start the screens: 555 publish, 101 article, 666 post detail.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 100) {
            switch (requestCode) {
                case 555:
                    refreshing = true;
                    presenter.loadPosts(-1, stateView);
                    break;
                case 101:
                    if (currentNews != null && !TextUtils.isEmpty(currentNews.getVIEWNUM())) {
                        try {
                            // Counts the read locally instead of reloading the article: VIEWNUM
                            // "41" becomes "42"; a non-numeric value is left unchanged and still
                            // redisplayed.
                            int count = Integer.parseInt(currentNews.getVIEWNUM()) + 1;
                            currentNews.setVIEWNUM(String.valueOf(count));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Same suffix as in onNewsLoaded, so the header text keeps one format.
                        readNumText.setText(currentNews.getVIEWNUM() + "   \u9605\u8bfb");
                    }
                    break;
                case 666:
                    // The detail screen returns the possibly edited post plus string flags, and
                    // only the value "1" counts as set.
                    PostListEntity entity = (PostListEntity) data.getSerializableExtra("post_entity");
                    String remove = data.getStringExtra("is_delete");
                    String top = data.getStringExtra("is_zhiding");
                    String classify = data.getStringExtra("is_classify");
                    // Flags are tested in this order, so delete wins over pin and pin over
                    // reclassify; with no flag the returned entity replaces its older copy.
                    if (!TextUtils.isEmpty(remove) && "1".equals(remove)) {
                        removePost(entity.getId());
                    } else if (!TextUtils.isEmpty(top) && "1".equals(top)) {
                        // Pinning changes the order of posts, so the first page is reloaded and
                        // replaces the list instead of being patched.
                        refreshing = true;
                        presenter.loadPosts(-1, stateView);
                    } else if (!TextUtils.isEmpty(classify) && "1".equals(classify)) {
                        // A reclassified post is removed from this list just like a deleted one.
                        removePost(entity.getId());
                    } else {
                        updatePost(entity);
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Swaps the stored post with the same id for the returned entity at the same index, copying
     * the old operation list onto the entity; a null entity or an unmatched id changes nothing.
     * Breaking right after the swap stops the for-each from advancing over the changed list, which
     * would throw ConcurrentModificationException.
     */
    private void updatePost(PostListEntity entity) {
        if (entity == null) {
            return;
        }
        for (PostListEntity post : posts) {
            if (entity.getId().equals(post.getId())) {
                int index = posts.indexOf(post);
                posts.remove(index);
                entity.setOperationList(post.getOperationList());
                posts.add(index, entity);
                break;
            }
        }
    }

    @Override
    public void onPostsLoaded(List<PostListEntity> list) {
        if (list != null) {
            if (refreshing) {
                posts.clear();
                refreshing = false;
            }
            posts.addAll(list);
            if (adapter == null) {
                adapter = new NewsAdapter(context, posts);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // A page shorter than ten items is treated as the last one and disables pull-up
            // loading: a page of 7 ends paging, a page of 10 keeps it on.
            if (list.size() < 10) {
                refreshLayout.setHasNoMoreData(true);
            } else {
                refreshLayout.setHasNoMoreData(false);
            }
            adapter.setOnClickCommentListener(new NewsAdapter.OnClickCommentListener() {
                @Override
                public void onClickComment(PostListEntity entity, int position) {
                    // The adapter reports a position that leaves out the header, so the header
                    // count is added back for openItem to subtract; a comment on adapter position
                    // 2 becomes list position 3 and opens posts.get(2).
                    openItem(position + listView.getHeaderViewsCount(), true);
                }
            });
            showContentView(stateView);
        } else {
            if (adapter == null || adapter.getCount() <= 0) {
                showStateView(stateView, CampusPage.ERROR_NETWORK);
            }
        }
        // Both indicators are stopped on every outcome, because this one callback ends refresh and
        // load-more requests alike.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    @Override
    public void onNewsLoaded(List<NewInfo> list, int totalCount) {
        if (list != null && list.size() > 0) {
            // A non-empty CircleConstants.hideRead hides the reading block even when articles
            // exist.
            if (!TextUtils.isEmpty(CircleConstants.hideRead)) {
                readContainer.setVisibility(View.GONE);
            } else {
                readContainer.setVisibility(View.VISIBLE);
            }
            NewInfo news = list.get(0);
            currentNews = news;
            titleText.setText(news.getTITLE());
            timeText.setText(DateUtil.formatTime(news.getPUBLISHTIME(), news.getSERVERSTIMES(), ""));
            readNumText.setText(news.getVIEWNUM() + "   \u9605\u8bfb");
            DisplayOptions options = ImageLoader2.createOptions(0, AppResources.Color.divider_grey,
                    AppResources.Color.divider_grey, AppResources.Color.divider_grey, true);
            ImageLoader2.displayImage(0, ImageLoader2.getImageUrl(news.getCOVER()), headImage, options);
        } else {
            readContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle(context.getResources().getString(AppResources.Strings.scoial_new_news));
        // The returned view is kept as publishButton, which initListeners wires to the publish
        // screen.
        publishButton = holder.addRightImage(AppResources.Mipmap.nav_plus_btn);
    }

    @Override
    public void onPostDeleted(String id) {
        // A null id is ignored; otherwise the post is removed and the list redrawn.
        if (id != null) {
            removePost(id);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the first post with a matching id, stopping right after removal so the for-each
     * iterator never advances over the changed list; no match leaves posts untouched, and id must
     * be non-null because equals is called on it.
     */
    private void removePost(String id) {
        for (PostListEntity post : posts) {
            if (id.equals(post.getId())) {
                posts.remove(post);
                break;
            }
        }
    }

    @Override
    public void onPostRemoved(String id) {
        if (id != null) {
            removePost(id);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPostChanged(String s) {
        // Any post change closes the loading dialog and reloads the first page, which replaces the
        // list.
        refreshing = true;
        dismissLoadingDialog();
        presenter.loadPosts(-1, stateView);
    }

    @Override
    public void onLoadFailed() {
        if (adapter == null || adapter.getCount() <= 0) {
            showStateView(stateView, Page.NETWORK_ERROR);
        }
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    @Override
    public void showNetworkError() {
        // Retries the same two loads as initViews behind the loading page.
        showLoadingView(stateView);
        presenter.loadPosts(-1, stateView);
        presenter.loadNews(1, 1, stateView);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public String getPageName() {
        return "freshthings";
    }
}
