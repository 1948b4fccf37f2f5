/*
 * Reports how a share ended: cancelled, failed with a message, or completed.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util.d;

public interface ShareCallback {
    void onCancel();

    void onError(String errorMsg);

    void onComplete();
}
