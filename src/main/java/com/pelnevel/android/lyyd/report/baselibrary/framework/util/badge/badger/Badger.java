/*
 * Contract for a badge writer that sets an icon count and says whether it applies.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util.badge.badger;

import android.content.Context;

public interface Badger {

    void setBadgeCount(Context context, int count);

    boolean isSupported();
}
