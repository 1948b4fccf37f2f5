/*
 * Common page states passed to the state view controller; each constant can carry an extra string,
 * such as an error code.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview;

/**
 * 通用页面状态，extra 携带附加信息（如错误码）
 */
public enum Page implements PageState {
    EMPTY, EMPTY_SCORE, ERROR, NETWORK_ERROR, ERROR_RECORD_DELETED;

    private String extra;

    public Page extra(String extra) {
        this.extra = extra;
        return this;
    }
}
