/*
 * Closes an activity, with or without its exit transition. BaseActivity implements this by
 * finishing first and then, when withAnim is true, overriding the transition.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity;

/**
 * 可由网页关闭的页面，withAnim 为 true 时带退出动画
 */
public interface FinishableActivity {
    void finishActivity(boolean withAnim);
}
