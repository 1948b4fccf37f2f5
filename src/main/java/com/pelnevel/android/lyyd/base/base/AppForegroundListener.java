/*
 * A one-method interface, so a lambda or an anonymous class can implement it.
 */
package com.pelnevel.android.lyyd.base.base;

/**
 * 应用从后台回到前台时回调
 */
public interface AppForegroundListener {
    void onAppForeground();
}
