package com.pelnevel.android.lyyd.social.social.view;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;

/**
 * 新鲜事页面的基类，页面内容由应用模块的 NewNewsActivityEx 提供
 */
public abstract class NewNewsActivity extends BaseActivityEx {
}
