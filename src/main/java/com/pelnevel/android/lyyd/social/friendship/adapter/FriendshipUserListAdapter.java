/*
 * Binds each UserInfo of a following or follower list to a row inflated from the given layout,
 * showing an avatar, a display name and a follow label. The adapter keeps the caller's list itself
 * rather than a copy, so changes to that list show after the next notifyDataSetChanged. The list
 * type only matters when a user carries no status.
 */
package com.pelnevel.android.lyyd.social.friendship.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity.UserInfo;
import com.pelnevel.android.lyyd.social.R;
import com.pelnevel.android.lyyd.social.base.util.AvatarCache;
import com.pelnevel.android.lyyd.social.friendship.FriendshipUserListActivity;
import com.pelnevel.android.lyyd.social.friendship.dialog.RefreshStateListener;

import java.util.List;

/**
 * 关注与粉丝列表：头像、备注名（没有时为昵称）和关注关系
 */
public class FriendshipUserListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UserInfo> users;
    private final int layoutId;
    private final FriendshipUserListActivity.UserListType listType;
    private final RefreshStateListener refreshStateListener;

    public FriendshipUserListAdapter(Context context, List<UserInfo> users, int layoutId,
                                     FriendshipUserListActivity.UserListType listType, RefreshStateListener refreshStateListener) {
        this.context = context;
        this.users = users;
        this.layoutId = layoutId;
        this.listType = listType;
        this.refreshStateListener = refreshStateListener;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public UserInfo getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. Every field is set on each bind, so nothing
        // from the previous user remains.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        UserInfo user = getItem(position);
        // The avatar address passes through AvatarCache together with the user id before it is
        // loaded.
        ImageLoader2.loadImage(context, null, AvatarCache.getAvatar(user.getAvatar(), user.getUserId()),
                (ImageView) view.findViewById(R.id.social_friendship_item_avatar), true, null, 1);
        ((TextView) view.findViewById(R.id.social_friendship_item_name))
                .setText(TextUtils.isEmpty(user.getNoteName()) ? user.getNickName() : user.getNoteName());
        // A missing status is taken from the list type. On the following list it counts as
        // FOLLOWING, and on the follower list as FOLLOWED.
        UserInfo.FriendshipStatus status = user.getFriendshipStatus();
        if (status == null) {
            status = listType == FriendshipUserListActivity.UserListType.FOLLOWING
                    ? UserInfo.FriendshipStatus.FOLLOWING : UserInfo.FriendshipStatus.FOLLOWED;
        }
        ((TextView) view.findViewById(R.id.social_friendship_item_status)).setText(
                status == UserInfo.FriendshipStatus.BOTH_FOLLOWING ? "互相关注"
                        : status == UserInfo.FriendshipStatus.FOLLOWING ? "已关注" : "关注了我");
        return view;
    }
}
