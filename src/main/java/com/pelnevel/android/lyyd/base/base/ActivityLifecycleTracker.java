/*
 * Tracks whether the app is in the foreground by counting activity lifecycle callbacks in static
 * counters shared by the single instance. The app counts as foreground while more activities have
 * started than stopped, and has a resumed activity while more have resumed than paused. When an
 * activity starts while the app counts as background, the badge count is reset to zero and the
 * foreground listener, if set, is told before the start is counted.
 */
package com.pelnevel.android.lyyd.base.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.badge.BadgeHelper;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * The counters only ever increase; the foreground checks rely on the difference between paired
     * counts, not on their absolute values.
     */
    private static int pausedCount;
    private static int resumedCount;
    private static int stoppedCount;
    private static int startedCount;

    private static AppForegroundListener foregroundListener;

    private static class InstanceHolder {
        private static final ActivityLifecycleTracker instance = new ActivityLifecycleTracker();
    }

    public static final ActivityLifecycleTracker getInstance() {
        return InstanceHolder.instance;
    }

    private ActivityLifecycleTracker() {
    }

    public static boolean isAppForeground() {
        return startedCount > stoppedCount;
    }

    public static boolean hasResumedActivity() {
        return resumedCount > pausedCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // 从后台回到前台时清除角标
        if (!isAppForeground()) {
            BadgeHelper.badgeCount = 0;
            BadgeHelper.setBadgeCount(BaselibarayApplication.application, 0);
            if (foregroundListener != null) {
                foregroundListener.onAppForeground();
            }
        }
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pausedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stoppedCount++;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
