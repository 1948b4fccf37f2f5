package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview;

/**
 * 页面状态（空页面、错误页面等）的标记接口
 */
public interface PageState {
}
