/*
 * Callback that receives the list of selected users when notified of a change.
 */
package com.pelnevel.android.lyyd.base.selector.view.callback;

import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;

import java.util.List;

/**
 * 注册选择结果回调的接口
 */
public interface SelectionListener {

    void onUsersChanged(List<SelectorUser> users);
}
