/*
 * Lets a list screen show and hide its loading indicator.
 */
package com.pelnevel.android.lyyd.social.friendship.dialog;

/**
 * 列表的加载状态
 */
public interface RefreshStateListener {
    void hideLoading();

    void showLoading();
}
