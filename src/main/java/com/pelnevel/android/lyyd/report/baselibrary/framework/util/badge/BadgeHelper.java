/*
 * Sets the launcher icon's unread count. It uses a Badger chosen once when the class loads, or
 * ShortcutBadger when no Badger was chosen.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util.badge;

import android.content.Context;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.badge.badger.Badger;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeHelper {

    /**
     * Resolved during static initialisation. A null value sends every setBadgeCount call to
     * ShortcutBadger.
     */
    private static final Badger badger = createBadger();
    public static int badgeCount;

    /**
     * 展示未读数量
     *
     * @param count
     */
    public static void setBadgeCount(Context context, int count) {
        if (badger == null) {
            ShortcutBadger.applyCount(context, count);
            return;
        }
        badger.setBadgeCount(context, count);
    }

    private static Badger createBadger() {
        return createBadgerFrom(new Class[]{
        });
    }

    /**
     * Instantiates each class through its no-argument constructor, in order, and returns the first
     * instance that reports support. An exception from any candidate ends the search and yields
     * null.
     */
    private static Badger createBadgerFrom(Class[] launchers) {
        try {

            for (Class aClass : launchers) {
                Badger badger = (Badger) aClass.newInstance();
                if (badger.isSupported()) {
                    return badger;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
