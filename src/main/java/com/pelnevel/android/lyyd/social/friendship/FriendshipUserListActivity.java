/*
 * Shows a paged list of the users the current user follows, or of the users who follow them,
 * depending on a UserListType passed in the launching intent. initViews reads that type, binds the
 * views, creates the presenter and requests page 1. The presenter reports back through
 * showFollowing or showFollowers, which merge each page into the users list that the adapter also
 * displays. Pull-to-refresh resets the page to 1, and load-more advances it. Tapping a row opens
 * UserDetailActivity for a result, and onActivityResult then updates that row's follow status and
 * note name, or removes the row.
 */
package com.pelnevel.android.lyyd.social.friendship;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity.UserInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.social.Resources2;
import com.pelnevel.android.lyyd.social.base.SocialBaseActivity;
import com.pelnevel.android.lyyd.social.base.util.AvatarCache;
import com.pelnevel.android.lyyd.social.friendship.adapter.FriendshipUserListAdapter;
import com.pelnevel.android.lyyd.social.friendship.dialog.RefreshStateListener;
import com.pelnevel.android.lyyd.social.friendship.presenter.FriendshipUserListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：关注&粉丝列表界面
 */
public class FriendshipUserListActivity extends SocialBaseActivity implements FriendshipUserListView {

    /**
     * 该列表的用户类型
     */
    public enum UserListType{
        FOLLOWING,//关注者列表，我的关注
        FOLLOWER//被关注者列表，我的粉丝
    }
    //数据集合
    private List<UserInfo> users = new ArrayList<>();
    //数据适配器
    private FriendshipUserListAdapter adapter;
    /**
     * Views from the common refresh layout. They are bound in initViews, so they are null until it
     * runs, and loadData and the callbacks rely on them.
     */
    PullToRefreshLayout refreshLayout;
    ListView listView;
    MultiStateView statusView;
    //数据解析类
    private FriendshipUserListPresenter presenter;
    //用户列表类型
    private UserListType listType = UserListType.FOLLOWING;
    //当前页码
    private int pageIndex = 1;

    /**
     * Any list type other than FOLLOWING, including FOLLOWER, is reported as follow_me.
     */
    @Override
    public String getPageName() {
        //页面名称，标明是我的关注列表还是粉丝列表
        String pageName;
        if(listType == UserListType.FOLLOWING) {
            pageName = "my_follow";
        }else {
            pageName = "follow_me";
        }
        return pageName;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the refresh layout, list view and multi-state view ids that
        // initViews looks up.
        return Resources2.layout.common_refresh_lv_rl_toolbar;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        // The default branch uses a generic detail title, so it applies only to a value that is
        // neither enum constant.
        switch (listType) {
            case FOLLOWING:
                holder.setTitle(getString(Resources2.string.my_follow));
                break;
            case FOLLOWER:
                holder.setTitle(getString(Resources2.string.follow_me));
                break;
            default:
                holder.setTitle(getString(Resources2.string.detail));
                break;
        }
    }

    @Override
    public void initViews() {
        // Replaces the FOLLOWING default with the "UserListType" extra, so the launching intent
        // must carry the enum under this key before loadData switches on it.
        listType = (UserListType) getIntent().getSerializableExtra("UserListType");
        refreshLayout = (PullToRefreshLayout) findView(Resources2.id.common_refresh_layout);
        listView = (ListView) findView(Resources2.id.common_refresh_lv);
        statusView = (MultiStateView) findView(Resources2.id.common_multi_state_view);
        refreshLayout.setPullUpToLoadEnable(true);
        presenter = new FriendshipUserListPresenter(this);
        // Shows the refresh spinner before the first request. It is cleared when showFollowing or
        // showFollowers returns.
        refreshLayout.setRefreshing(true);
        loadData();
    }

    @Override
    public void initData() {
        //设置列表滑动监听
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新监听
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                //加载更多监听
                pageIndex++;
                // Clears the no-more-data flag before asking for the next page. The callback sets
                // it again if that page is empty or short.
                refreshLayout.setHasNoMoreData(false);
                loadData();
            }
        });
        //点击item事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter != null) {
                    UserInfo info = adapter.getItem(position);
                    // A row without a user id cannot open a detail page, so only a toast is shown.
                    if (TextUtils.isEmpty(info.getUserId())) {
                        BaseToastUtil.showMsg(context, getString(Resources2.string.no_user));
                    } else {
                        Intent intent = new Intent(context, UserDetailActivity.class);
                        intent.putExtra("targetId", info.getUserId());
                        intent.putExtra("targetSchoolId", info.getSchoolId());
                        intent.putExtra("targetUserType", info.getUserType());
                        // Both list types pass the row position and request code 10001, so
                        // onActivityResult can find the row to patch.
                        switch (listType) {
                            case FOLLOWING:
                                //如果是列表中个人详情界面,需要返回位置信息，刷新item
                                intent.putExtra("position",position);
                                startActivityForResult2(intent,10001);
                                break;
                            case FOLLOWER:
                                intent.putExtra("position",position);
                                startActivityForResult2(intent,10001);
                                break;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the detail page opened by the item click are handled.
        // Position defaults to -1 when missing, and each branch then skips the update.
        if(resultCode == Activity.RESULT_OK && requestCode == 10001) {
            int position = data.getIntExtra("position",-1);
            String followResult = data.getStringExtra("opertion_follow");
            String noteName = data.getStringExtra("opertion_beizhu");
            switch (listType) {
                case FOLLOWING:
                    // In the following list, "1" keeps the user as followed and refreshes the note
                    // name, "-1" removes the row, and "3" marks the relationship as mutual. The
                    // size check guards against a position that no longer exists in users.
                    if("1".equals(followResult) && -1 != position) {
                        //添加备注名需要刷新
                        if(users != null && users.size()>position) {
                            UserInfo info = adapter.getItem(position);
                            info.setFriendshipStatus(UserInfo.FriendshipStatus.FOLLOWING);
                            info.setNoteName(noteName);
                            adapter.notifyDataSetChanged();
                        }
                    }else if("-1".equals(followResult) && -1 != position) {
                        //移除列表中的对象
                        if(users != null && users.size()>position) {
                            // Example: with 3 rows and a returned position of 1, the middle row is
                            // removed and 2 rows remain. If the last row goes, the empty follow
                            // page is shown.
                            users.remove(position);
                            adapter.notifyDataSetChanged();
                            if(users.size() == 0) {
                                showEmptyView(statusView, CampusPage.EMPTY_FOLLOW);
                            }
                        }
                    }else if("3".equals(followResult) && -1 != position) {
                        if(users != null && users.size()>position) {
                            UserInfo info = adapter.getItem(position);
                            info.setNoteName(noteName);
                            info.setFriendshipStatus(UserInfo.FriendshipStatus.BOTH_FOLLOWING);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case FOLLOWER:
                    // In the follower list, "2" marks the user as FOLLOWED and "3" as
                    // BOTH_FOLLOWING. Other codes, including "-1", leave the list unchanged.
                    if("2".equals(followResult) && -1 != position) {
                        if (users != null && users.size() > position) {
                            UserInfo info = adapter.getItem(position);
                            info.setNoteName(noteName);
                            info.setFriendshipStatus(UserInfo.FriendshipStatus.FOLLOWED);
                            adapter.notifyDataSetChanged();
                        }
                    }else if("3".equals(followResult) && -1 != position) {
                        if(users != null && users.size()>position) {
                            UserInfo info = adapter.getItem(position);
                            info.setNoteName(noteName);
                            info.setFriendshipStatus(UserInfo.FriendshipStatus.BOTH_FOLLOWING);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }

        }
    }

    /**
     * 根据listView中的数据类型，确定数据源
     */
    private void loadData() {
        // Sends the current pageIndex to the presenter method that matches the list type. The
        // answer arrives through showFollowing or showFollowers.
        switch (listType) {
            case FOLLOWING:
                presenter.loadFollowing(pageIndex);
                break;
            case FOLLOWER:
                presenter.loadFollowers(pageIndex);
                break;
        }
    }

    @Override
    public void showFollowing(int statusCode, List<UserInfo> data) {
        // A non-empty page replaces the list when it is page 1 and is appended otherwise. An empty
        // page marks the end and shows a toast or the empty page.
        if(data != null && data.size() > 0) {
            if(pageIndex == 1) {
                users.clear();
            }
            // Starts loading the avatar of each new user, keyed by user id. refreshAvatars redraws
            // the list once they arrive.
            AvatarCache.preloadAvatars(data, new AvatarCache.KeyAccessor<UserInfo>(){

                @Override
                public String getKey(UserInfo data) {
                    return data.getUserId();
                }

                @Override
                public String getAvatarUrl(UserInfo data) {
                    return data.getAvatar();
                }
            });
            users.addAll(data);
            // A page shorter than 10 is taken as the last one. For example, 7 results disable
            // further load-more.
            if(data.size() < 10) {
                refreshLayout.setHasNoMoreData(true);
            }
            // The adapter is created on the first non-empty page and holds the same users list, so
            // later pages only need notifyDataSetChanged. Its listener lets row actions show or
            // hide the refresh spinner.
            if(adapter == null) {
                adapter = new FriendshipUserListAdapter(context,users,Resources2.layout.social_friendship_user_item,listType,new RefreshStateListener() {
                    @Override
                    public void hideLoading() {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void showLoading() {
                        refreshLayout.setRefreshing(true);
                    }
                });
                listView.setAdapter(adapter);
            }else {
                adapter.notifyDataSetChanged();
            }
            showContentView(statusView);
        }else {
            refreshLayout.setHasNoMoreData(true);
            // An empty later page after rows are already shown only means there is nothing more.
            // An empty first page shows the empty follow page.
            if(pageIndex != 1 && users.size()>0) {
                BaseToastUtil.showMsg(context, getString(Resources2.string.no_more_data));
            }else {
                showEmptyView(statusView, CampusPage.EMPTY_FOLLOW);
            }
        }
        // Both the pull-down and the pull-up indicators are cleared, whatever the outcome.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    @Override
    public void showFollowers(int statusCode, List<UserInfo> data) {
        // Follows the same merge, page-size and adapter steps as showFollowing, but skips avatar
        // preloading and uses the empty fan page.
        if(data != null && data.size() > 0) {
            if(pageIndex == 1) {
                users.clear();
            }
            users.addAll(data);
            if(data.size() < 10) {
                refreshLayout.setHasNoMoreData(true);
            }
            if(adapter == null) {
                adapter = new FriendshipUserListAdapter(context,users,Resources2.layout.social_friendship_user_item,listType,new RefreshStateListener() {
                    @Override
                    public void hideLoading() {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void showLoading() {
                        refreshLayout.setRefreshing(true);
                    }
                });
                listView.setAdapter(adapter);
            }else {
                adapter.notifyDataSetChanged();
            }
            showContentView(statusView);
        }else {
            refreshLayout.setHasNoMoreData(true);
            if(pageIndex != 1 && users.size()>0) {
                BaseToastUtil.showMsg(context, getString(Resources2.string.no_more_data));
            }else {
                showEmptyView(statusView, CampusPage.EMPTY_FAN);
            }
        }
        stopRefreshing();
    }

    /**
     * Ends both the refresh and the load-more animation on the shared refresh layout.
     */
    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }
    @Override
    protected void refreshAvatars() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Every intent is accepted here, and the list type is read later in initViews.
        return true;
    }
}
