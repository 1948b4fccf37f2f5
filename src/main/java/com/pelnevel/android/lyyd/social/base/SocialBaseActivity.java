/*
 * Base activity that, from onCreate until onDestroy, listens for the avatar action that
 * AvatarCache broadcasts after storing fetched avatars. Each broadcast calls refreshAvatars, which
 * subclasses implement to redraw with the newly cached URLs.
 */
package com.pelnevel.android.lyyd.social.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;

public abstract class SocialBaseActivity extends BaseActivityEx {
    private AvatarReceiver avatarReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        avatarReceiver = new AvatarReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.avatar.get.action");
        // Registered here and unregistered in onDestroy, so these two calls must stay paired.
        registerReceiver(avatarReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(avatarReceiver);
    }

    /**
     * Called on the main thread each time the avatar broadcast arrives while this activity is
     * registered.
     */
    protected abstract void refreshAvatars();

    private class AvatarReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //获取到头像后刷新界面
            refreshAvatars();
        }
    }
}
