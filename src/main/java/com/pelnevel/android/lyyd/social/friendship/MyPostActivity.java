/*
 * Shows one user's post list in a PostListFragment that is placed in this activity's container.
 * The user comes from intent extras. parseIntent fills the fields that initToolbar and initViews
 * later read, and initToolbar dereferences userId.
 */
package com.pelnevel.android.lyyd.social.friendship;

import android.content.Intent;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.social.R;
import com.pelnevel.android.lyyd.social.social.view.PostListFragment;

/**
 * 一个用户的帖子（user_id、user_name、user_type、school_id），自己的显示为"我的帖子"
 */
public class MyPostActivity extends BaseActivity {
    private String userId;
    private String userName;
    private String userType;
    private String schoolId;

    @Override
    protected int getLayoutId() {
        return R.layout.social_main_activity;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        userId = intent.getStringExtra("user_id");
        userName = intent.getStringExtra("user_name");
        userType = intent.getStringExtra("user_type");
        schoolId = intent.getStringExtra("school_id");
        // Only user_id is required. The name, type and school extras may be absent and are then
        // passed on as null.
        return userId != null;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        // The title compares userId with the logged-in user's id. Your own posts are titled 我的帖子,
        // and anyone else's get their name plus 的帖子.
        holder.setTitle(userId.equals(UserManager.getUser().getUserId()) ? "我的帖子" : userName + "的帖子");
    }

    @Override
    public void initViews() {
        PostListFragment fragment = new PostListFragment();
        fragment.setType(2);
        fragment.setUser(userId, userType, schoolId);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
    }
}
