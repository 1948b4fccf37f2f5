package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.base;

/**
 * 页面（MVP 中的 View）接口的公共父接口，各页面在子接口中声明自己的回调
 */
public interface SocialDetailView {
}
