/*
 * Hosts one SocialFragmentEx in a container, under a toolbar whose title is the school community
 * string and whose right image opens a popup menu. The menu's three items open the user's posts,
 * the following list or the follower list. Certain activity results and avatar refreshes reload
 * the fragment, and destroying the screen clears AvatarCache. initToolbar must create moreButton
 * before initData attaches its click listener.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.social.Resources2;
import com.pelnevel.android.lyyd.social.base.SocialBaseActivity;
import com.pelnevel.android.lyyd.social.base.util.AvatarCache;
import com.pelnevel.android.lyyd.social.friendship.FriendshipUserListActivity;
import com.pelnevel.android.lyyd.social.friendship.MyPostActivity;
import com.pelnevel.android.lyyd.social.social.view.SocialFragmentEx;

import java.lang.reflect.Field;

public class SocialMainActivity extends SocialBaseActivity {

    /**
     * Either the instance found by tag or a newly added one; null until initViews has run, so the
     * other users check it.
     */
    private SocialFragmentEx socialFragment;
    private ImageView moreButton;

    @Override
    protected int getLayoutId() {
        return Resources2.layout.social_main_activity;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {
        FragmentManager fm = getSupportFragmentManager();
        socialFragment = (SocialFragmentEx) fm.findFragmentByTag(SocialFragmentEx.class.getSimpleName());
        if (socialFragment != null) {
            // A fragment found by tag is kept as it is, so this early return skips adding a
            // duplicate.
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        socialFragment = new SocialFragmentEx();
        // The fragment is tagged with its simple class name; an instance restored by the fragment
        // manager is reused instead of adding another.
        transaction.add(Resources2.id.fl_container, socialFragment, socialFragment.getClass().getSimpleName());
        transaction.show(socialFragment);
        // commit schedules the add and show rather than running them at once.
        transaction.commit();
    }

    @Override
    public void initData() {
        // Relies on initToolbar having set moreButton before this runs.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu(moreButton);
            }
        });
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // No extras are needed, so any intent is accepted.
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle(context.getResources().getString(Resources2.string.school_community));
        // The returned image view is kept so it can anchor the popup menu.
        moreButton = holder.addRightImage(Resources2.mipmap.social_more);
    }


    @SuppressLint("RestrictedApi")
    private void showPopupMenu(View view) {
        // View当前PopupMenu显示的相对View的位置
        PopupMenu popupMenu = new PopupMenu(context, view);
        // menu布局
        popupMenu.getMenuInflater().inflate(Resources2.menu.mobile_campus_social_menu, popupMenu.getMenu());

        // Force the popup to show item icons through its private helper
        try {
            // The lookup uses the exact runtime class, so a subclass would not find the field;
            // either caught exception is only printed and the menu still shows, without forced
            // icons.
            Field field = popupMenu.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            MenuPopupHelper mHelper = (MenuPopupHelper) field.get(popupMenu);
            mHelper.setForceShowIcon(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // menu的item点击事件
        popupMenu.show();
        // The listener is set right after show, before any item can be tapped.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                int id = item.getItemId();
                if (id == Resources2.id.post) {
                    openMyPosts();
                } else if (id == Resources2.id.follow) {
                    openUserList(FriendshipUserListActivity.UserListType.FOLLOWING);
                } else if (id == Resources2.id.fans) {
                    openUserList(FriendshipUserListActivity.UserListType.FOLLOWER);
                }
                // Every click is reported as handled, including ids that match no branch.
                return true;
            }
        });
        // Dismissal needs no action here.
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
            }

        });

    }

    private void openMyPosts() {
        Intent intent = new Intent(context, MyPostActivity.class);

        // Passes the current user's id, name, type and school id under these four keys.
        final UserEntity user = UserManager.getUser();
        intent.putExtra("user_id", user.getUserId());
        intent.putExtra("user_name", user.getUserName());
        intent.putExtra("user_type", user.getUserType());
        intent.putExtra("school_id", user.getSchoolId());

        openActivity(intent);
    }

    private void openUserList(FriendshipUserListActivity.UserListType type) {
        Intent intent = new Intent(context, FriendshipUserListActivity.class);
        // The enum goes in as a Serializable extra, since Java enums are Serializable.
        intent.putExtra("UserListType", type);
        ((BaseActivity) context).openActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 555: a post was published from the float button, 666: a post's detail was shown; the
        // lists load again.
        if ((requestCode == 555 || requestCode == 666) && resultCode == 100 && socialFragment != null) {
            // Reloads the fragment's lists only for these request codes and this result code.
            socialFragment.refresh();
        }
    }

    @Override
    protected void refreshAvatars() {
        // Avatar refreshes reload the whole fragment when it exists.
        if (socialFragment != null) {
            socialFragment.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared avatar cache is emptied after the base teardown.
        AvatarCache.clear();
    }

}
