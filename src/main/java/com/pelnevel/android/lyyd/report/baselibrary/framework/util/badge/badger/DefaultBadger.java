/*
 * Badger whose setBadgeCount does nothing. Its support depends on a case-insensitive comparison of
 * the device manufacturer.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util.badge.badger;

import android.content.Context;
import android.os.Build;

public class DefaultBadger implements Badger {

    @Override
    public void setBadgeCount(Context context, int count) {


    }

    @Override
    public boolean isSupported() {
        return Build.MANUFACTURER.equalsIgnoreCase("");
    }
}
