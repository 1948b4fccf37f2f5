/*
 * Shows a pull-to-refresh list of social messages loaded through a MessagePresenter, which reports
 * back through onMessageListLoaded. Paging uses a cursor: lastTimestamp starts empty for the first
 * page and then holds the timestamp from the last non-empty page. pageIndex tells the callback
 * whether to replace the list (0) or append to it (1). Tapping an item marks it read, sends its
 * url request if it has one, and may open a post detail or follower list depending on the item's
 * type.
 */
package com.pelnevel.android.lyyd.social.social.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetClient;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.analytics.EventTracker;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.view.MessageView;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.presenter.MessagePresenter;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.entity.MessageItem;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.entity.MessageList;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.social.R;
import com.pelnevel.android.lyyd.social.base.util.AvatarCache;
import com.pelnevel.android.lyyd.social.friendship.FriendshipUserListActivity;
import com.pelnevel.android.lyyd.social.social.adapter.SocialMessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class SocialMessageActivity extends BaseActivityEx implements MessageView {
    private PullToRefreshLayout refreshLayout;
    private MultiStateView stateView;
    private ListView listView;

    private SocialMessageAdapter adapter;

    /**
     * The adapter is built on this same list instance, so later clear and addAll calls followed by
     * notifyDataSetChanged update the view without a new adapter.
     */
    private List<MessageItem> messages = new ArrayList<>();

    /**
     * Read by onMessageListLoaded: 0 clears messages before adding the page, 1 appends the page;
     * the refresh and load-more callbacks set it.
     */
    private int pageIndex = 0;

    /**
     * Cursor passed to every loadMessages call; it is only advanced when a page comes back with at
     * least one item.
     */
    private String lastTimestamp = "";
    private MessagePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_lv_rl_toolbar;
    }

    @Override
    public void initViews() {
        refreshLayout = findView(R.id.common_refresh_layout);
        stateView = findView(R.id.common_multi_state_view);
        listView = findView(R.id.common_refresh_lv);
        refreshLayout.setPullUpToLoadEnable(true);
        presenter = new MessagePresenter(this);
        // The loading state stays until onMessageListLoaded switches to content, empty or error.
        showLoadingView(stateView);
        presenter.loadMessages("circle", lastTimestamp);
    }

    @Override
    public void initListeners() {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets the cursor and the no-more-data flag so loading starts again
                // from the first page.
                lastTimestamp = "";
                refreshLayout.setHasNoMoreData(false);
                presenter.loadMessages("circle", lastTimestamp);
                refreshLayout.setRefreshing(true);
                pageIndex = 0;
            }

            @Override
            public void onLoadMore() {
                // Reuses the current cursor so the next page follows the last non-empty one, and
                // pageIndex 1 makes the result append.
                presenter.loadMessages("circle", lastTimestamp);
                pageIndex = 1;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes straight into the list the adapter was built from.
                MessageItem child = messages.get(position);
                markAsRead(child);
                String type = child.getType();

                // circleActive items open the post detail for the circle id in the item's ext,
                // passing the ext user id as targetUserId; types other than these two are only
                // marked read.
                if ("circleActive".equals(type)) {
                    Intent intent = new Intent(context, PostDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("id", child.getExt().getCircleId());
                    bundle.putSerializable("targetUserId", child.getExt().getUserId());
                    intent.putExtras(bundle);
                    intent.putExtra("type", 3);
                    startActivityForResult2(intent, 666);
                } else if ("circleFocus".equals(type)) {
                    // circleFocus items log a tracking event, then open the follower list.
                    EventTracker.onEvent(context, "settings_click_my_follow");
                    Intent intent = new Intent(SocialMessageActivity.this.context, FriendshipUserListActivity.class);
                    intent.putExtra("UserListType", FriendshipUserListActivity.UserListType.FOLLOWER);
                    ((BaseActivity) SocialMessageActivity.this.context).openActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Redraws on return so read states changed by markAsRead before another screen opened are
        // shown.
        super.onResume();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


    /**
     * Sets the item's state to "0" locally, then fires the item's url with no callback when it is
     * non-empty; exceptions are printed so a failed request does not stop the click from
     * navigating.
     */
    private void markAsRead(MessageItem messageItem) {
        if (messageItem != null) {
            messageItem.setState("0");
            try {
                String url = messageItem.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    NetClient.execute(NetRequest.create(url), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showNetworkError() {
        // Retries right away with the same cursor, showing the loading state again.
        super.showNetworkError();
        showLoadingView(stateView);
        presenter.loadMessages("circle", lastTimestamp);
    }

    @Override
    public void onMessageListLoaded(MessageList list) {
        if (list != null) {
            if (pageIndex == 0) {
                messages.clear();
            }

            if (list.getList() != null) {
                messages.addAll(list.getList());
            }

            if (list.getList() != null && list.getList().size() > 0) {
                lastTimestamp = list.getTimestamp();
            } else {
                refreshLayout.setHasNoMoreData(true);
            }


            // The empty page is shown only when the whole accumulated list is empty, so an empty
            // later page keeps existing content visible.
            if (messages.size() > 0) {
                // Preloads avatars for all messages, not just the new page, keyed by each item's
                // ext user id with its ext picture as the url.
                AvatarCache.preloadAvatars(messages, new AvatarCache.KeyAccessor() {
                    @Override
                    public String getKey(Object item) {
                        return userIdOf((MessageItem) item);
                    }

                    @Override
                    public String getAvatarUrl(Object item) {
                        return pictureOf((MessageItem) item);
                    }

                    public String userIdOf(MessageItem item) {
                        return item.getExt().getUserId();
                    }

                    public String pictureOf(MessageItem item) {
                        return item.getExt().getPicture();
                    }
                });

                // The adapter is created on the first non-empty result; after that only
                // notifications are needed since it shares messages.
                if (adapter == null) {
                    adapter = new SocialMessageAdapter(context, messages);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }


                showContentView(stateView);
            } else {
                showEmptyView(stateView, Page.EMPTY);
            }

        } else {
            // A null list is treated as a failed load and shows the error page.
            showStateView(stateView, Page.ERROR);
        }

        // Both indicators are cleared on every path so neither spinner stays stuck.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);

    }


    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle("消息");
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // No extras are read, so the page opens for any intent.
        return true;
    }

    @Override
    public String getPageName() {
        return "message_list";
    }
}
