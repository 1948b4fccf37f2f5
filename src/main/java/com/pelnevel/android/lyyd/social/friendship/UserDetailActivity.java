/*
 * Shows one user's profile and lets the viewer follow or unfollow them, edit a note name and open
 * their posts. initData asks UserDetailPresenter for the user. Every follow or note change also
 * answers with that user's updated record through UserCallback, which feeds show(), so the user
 * field and the screen hold the server's latest state. On finish, the last known follow state and
 * note name go back to the caller as the activity result.
 */
package com.pelnevel.android.lyyd.social.friendship;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity.UserInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.lyyd.social.R;
import com.pelnevel.android.lyyd.social.friendship.dialog.MessageDialog;
import com.pelnevel.android.lyyd.social.friendship.dialog.NoteEditDialog;
import com.pelnevel.android.lyyd.social.friendship.presenter.UserDetailPresenter;

/**
 * 个人详情（targetId、targetSchoolId、targetUserType）：关注或取消关注、备注名、他的帖子。
 * 返回 position 与 opertion_follow（1 我关注了他，2 他关注了我，3 互相关注，-1 互不关注）及备注名 opertion_beizhu
 */
public class UserDetailActivity extends BaseActivity {
    private final UserDetailPresenter presenter = new UserDetailPresenter();
    private String targetId;
    private String targetSchoolId;
    private String targetUserType;
    /**
     * Echoed back unchanged in the result. It is -1 when the extra is missing.
     */
    private int position;
    /**
     * Latest server record for the target. It is null until the first load succeeds, and a later
     * failed request leaves the previous value in place.
     */
    private UserInfo user;
    private TextView nameText;
    private TextView statusText;
    private Button followButton;

    @Override
    protected int getLayoutId() {
        return R.layout.social_activity_user_detail;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        targetId = intent.getStringExtra("targetId");
        targetSchoolId = intent.getStringExtra("targetSchoolId");
        targetUserType = intent.getStringExtra("targetUserType");
        position = intent.getIntExtra("position", -1);
        // An empty or missing targetId fails parsing. The other extras are optional.
        return !TextUtils.isEmpty(targetId);
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle("个人详情");
    }

    @Override
    public void initViews() {
        nameText = findView(R.id.user_detail_name);
        statusText = findView(R.id.user_detail_status);
        followButton = findView(R.id.user_detail_follow);
        // On your own profile, the follow button and the note entry are hidden.
        if (targetId.equals(UserManager.getUser().getUserId())) {
            followButton.setVisibility(View.GONE);
            findView(R.id.user_detail_note).setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first load are ignored, because isFollowing dereferences user.
                if (user == null) {
                    return;
                }
                // Unfollowing asks for confirmation first, while following is sent at once. Both
                // replies redraw the screen through show().
                if (isFollowing()) {
                    new MessageDialog(context, "确定不再关注" + user.getNickName() + "？", new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            presenter.follow(targetId, false, new UserCallback());
                        }
                    }).show();
                } else {
                    presenter.follow(targetId, true, new UserCallback());
                }
            }
        });
        findView(R.id.user_detail_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is prefilled with the current note name, or with empty text if the
                // user has not loaded. It is dismissed before the save request goes out.
                new NoteEditDialog(context, user == null ? "" : user.getNoteName(), new NoteEditDialog.Listener() {
                    @Override
                    public void onConfirm(String name, NoteEditDialog dialog) {
                        dialog.dismiss();
                        presenter.saveNoteName(targetId, name, new UserCallback());
                    }
                }).show();
            }
        });
        findView(R.id.user_detail_posts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyPostActivity.class);
                intent.putExtra("user_id", targetId);
                // Falls back to the id as the display name when the profile has not loaded yet.
                intent.putExtra("user_name", user == null ? targetId : user.getNickName());
                intent.putExtra("user_type", targetUserType);
                intent.putExtra("school_id", targetSchoolId);
                openActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        presenter.loadUser(targetId, new UserCallback());
    }

    /**
     * Counts both one-way and mutual following as following. This decides the button label and
     * whether a tap unfollows.
     */
    private boolean isFollowing() {
        return user.getFriendshipStatus() == UserInfo.FriendshipStatus.FOLLOWING
                || user.getFriendshipStatus() == UserInfo.FriendshipStatus.BOTH_FOLLOWING;
    }

    private void show(UserInfo info) {
        user = info;
        // With a note name, the line reads note（nickname）. For example, note Tom and nickname
        // tom_x give Tom（tom_x）. Without a note, only the nickname is shown.
        nameText.setText(TextUtils.isEmpty(user.getNoteName()) ? user.getNickName() : user.getNoteName() + "（" + user.getNickName() + "）");
        UserInfo.FriendshipStatus status = user.getFriendshipStatus();
        // Any other status leaves the status line empty.
        statusText.setText(status == UserInfo.FriendshipStatus.BOTH_FOLLOWING ? "互相关注"
                : status == UserInfo.FriendshipStatus.FOLLOWING ? "已关注" : status == UserInfo.FriendshipStatus.FOLLOWED ? "关注了你" : "");
        followButton.setText(isFollowing() ? "取消关注" : "关注");
    }

    @Override
    public void finish() {
        // If the user never loaded, no result is set, so the caller gets Android's default
        // cancelled result.
        if (user != null) {
            UserInfo.FriendshipStatus status = user.getFriendshipStatus();
            Intent intent = new Intent();
            intent.putExtra("position", position);
            // The follow state goes out as a string code. For example, mutual following gives "3",
            // and a null status falls through to "-1".
            intent.putExtra("opertion_follow", status == UserInfo.FriendshipStatus.BOTH_FOLLOWING ? "3"
                    : status == UserInfo.FriendshipStatus.FOLLOWING ? "1" : status == UserInfo.FriendshipStatus.FOLLOWED ? "2" : "-1");
            intent.putExtra("opertion_beizhu", user.getNoteName());
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Shared by the load, follow and note requests, since each one returns the full user. On
     * failure it only toasts the message and keeps the old state.
     */
    private class UserCallback extends ObjectCallback<UserInfo> {
        UserCallback() {
            super(UserInfo.class);
        }

        @Override
        public void onSuccess(String code, String msg, String desc, UserInfo data, Object tag) {
            show(data);
        }

        @Override
        public void onFailure(String code, String msg, String desc, Object tag) {
            showShortToast(msg);
        }
    }
}
