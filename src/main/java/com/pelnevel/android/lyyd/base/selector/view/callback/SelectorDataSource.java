/*
 * Contract for the shared store behind multi-select. It holds users and departments keyed by
 * string, the observable set of selected users and the current department. It also accepts a load
 * task and a selection callback, and it decides whether users may be added.
 */
package com.pelnevel.android.lyyd.base.selector.view.callback;

import com.pelnevel.android.lyyd.base.selector.bean.SelectorDepartment;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;
import com.pelnevel.android.lyyd.base.selector.set.ObservableSet;

import java.util.List;
import java.util.Map;

/**
 * 在多选操作中，这个是总的「数据中心」来管理选人的数据
 * 除了返回数据之外，管理其操作的回调类
 */
public interface SelectorDataSource {
    void setTask(ItemsLoadTask task);

    void setCallback(SelectionListener listener);

    /**
     * 将人员加入已选框中
     *
     * @param ids
     * @param forceAddUser 强制加入被选区
     * @return 是否成功加入
     */
    boolean trySelectUsers(List<SelectorUser> ids, boolean forceAddUser);

    Map<String, SelectorUser> getUserMap();

    ObservableSet<SelectorUser> getSelectedSet();

    Map<String, SelectorDepartment> getDepartmentMap();

    SelectorDepartment getCurrentDepartment();
}
