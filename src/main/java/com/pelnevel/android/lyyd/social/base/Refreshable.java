/*
 * Declares a single refresh callback for implementers to reload content.
 */
package com.pelnevel.android.lyyd.social.base;

public interface Refreshable {
    void refresh();
}
