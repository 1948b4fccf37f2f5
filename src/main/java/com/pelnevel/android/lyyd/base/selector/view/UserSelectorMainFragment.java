/*
 * Shows one department level at a time: a horizontal path of opened departments above a list of
 * the current department's sub-departments and users, with a bottom bar. Selection lives in the
 * host's ObservableSet. Every check change adds users to it or removes them, and then refreshData
 * redraws the list, the count and the check-all box. The SelectorDataSource methods forward to the
 * host, except getCurrentDepartment, which answers from this page's adapter. newInstance sets the
 * host that initViews and every forwarding method read.
 */
package com.pelnevel.android.lyyd.base.selector.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import com.pelnevel.android.lyyd.base.AppResources.IdRes2;
import com.pelnevel.android.lyyd.base.AppResources.LayoutIds;
import com.pelnevel.android.lyyd.base.selector.adapter.DepartmentIndicatorAdapter;
import com.pelnevel.android.lyyd.base.selector.adapter.SelectorDepartmentAdapter;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorDepartment;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;
import com.pelnevel.android.lyyd.base.selector.set.ObservableSet;
import com.pelnevel.android.lyyd.base.selector.view.callback.ItemsLoadTask;
import com.pelnevel.android.lyyd.base.selector.view.callback.SelectionListener;
import com.pelnevel.android.lyyd.base.selector.view.callback.SelectorDataSource;
import com.pelnevel.android.lyyd.base.selector.widget.PersonSelectorBottomView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 组织机构（主页面）：逐级打开部门，勾选人员或整个部门；底部栏显示已选人数，点击人数查看已选，"完成"交回选择结果。
 * 搜索与已选分页也以本页为数据源，本页把请求交给宿主。
 */
public class UserSelectorMainFragment extends BaseUserSelectorFragment implements SelectorDataSource {
    private DepartmentIndicatorAdapter pathAdapter;
    private SelectorDepartmentAdapter departmentAdapter;
    private PersonSelectorBottomView bottomView;
    /**
     * Set through setCallback(View.OnClickListener), which is separate from the SelectorDataSource
     * setCallback(SelectionListener) that goes to the host. While this is null, tapping the
     * selected count does nothing.
     */
    private View.OnClickListener callback;

    public static UserSelectorMainFragment newInstance(SelectorDataSource host) {
        UserSelectorMainFragment fragment = new UserSelectorMainFragment();
        fragment.setHost(host);
        return fragment;
    }

    /**
     * 点击已选人数时的回调
     */
    public void setCallback(View.OnClickListener callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.mobile_campus_base_fragment_selector_main;
    }

    @Override
    public void initViews() {
        RecyclerView pathView = (RecyclerView) findView(IdRes2.rv_path);
        RecyclerView listView = (RecyclerView) findView(IdRes2.rv_selector);
        bottomView = (PersonSelectorBottomView) findView(IdRes2.ps_bottomView);
        pathView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        listView.setLayoutManager(new LinearLayoutManager(context));
        pathAdapter = new DepartmentIndicatorAdapter(context, pathView);
        departmentAdapter = new SelectorDepartmentAdapter(listView);
        pathView.setAdapter(pathAdapter);
        listView.setAdapter(departmentAdapter);
        // Both adapters start at the host's current department: the path gets it as its first
        // entry and the list shows its contents.
        pathAdapter.addDepartment(host.getCurrentDepartment());
        departmentAdapter.setDepartment(host.getCurrentDepartment());
        refreshData();
    }

    @Override
    public void initListeners() {
        pathAdapter.setListener(new DepartmentIndicatorAdapter.IndicatorClickListener() {
            @Override
            public void onIndicatorClick(View v, SelectorDepartment department, int position) {
                // The path and the list change together, so the last path entry and the shown
                // department stay the same one; refreshData then recomputes check-all for it.
                pathAdapter.popToPosition(position);
                departmentAdapter.setDepartment(department);
                refreshData();
            }
        });
        departmentAdapter.setListener(new SelectorDepartmentAdapter.SelectorListener() {
            @Override
            public void onDepartmentClick(SelectorDepartment department) {
                // Drilling down appends to the path; going back up happens only through the
                // indicator listener above.
                pathAdapter.addDepartment(department);
                departmentAdapter.setDepartment(department);
                refreshData();
            }

            @Override
            public void onDepartmentCheck(SelectorDepartment department, boolean checkAll) {
                // check returns the list of users that select then adds to or removes from the
                // shared set.
                select(department.check(checkAll), checkAll);
            }

            @Override
            public void onUserCheck(SelectorUser user, boolean check) {
                // user.check returns one SelectorUser. Wrapping it in a one-element immutable list
                // lets single and bulk checks share the same select path.
                select(Collections.singletonList(user.check(check)), check);
            }
        });
        bottomView.setCheckAllListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Check-all acts on the department now in the list, which is the last one opened.
                select(departmentAdapter.getDepartment().check(isChecked), isChecked);
            }
        });
        bottomView.setSearchSelectedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(v);
                }
            }
        });
        bottomView.setOnSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 勾选已记入已选集合，这里只交回结果
                host.trySelectUsers(null, true);
            }
        });
    }

    /**
     * Every check path funnels here. The host set is updated first, then the list, count and
     * check-all box are redrawn from it.
     */
    private void select(List<SelectorUser> users, boolean selected) {
        if (selected) {
            host.getSelectedSet().addAll(users);
        } else {
            host.getSelectedSet().removeAll(users);
        }
        refreshData();
    }

    @Override
    void refreshData() {
        // Skips drawing when the view or the bottom bar is not ready. select has already changed
        // the host set by then, so nothing is lost.
        if (!isViewCreated() || bottomView == null) {
            return;
        }
        departmentAdapter.notifyDataSetChanged();
        bottomView.setSelectedPeopleCount(host.getSelectedSet().size());
        // Check-all reflects only the shown department and is read fresh from its state on every
        // refresh.
        bottomView.setIsAllCheck(departmentAdapter.getDepartment().isAllCheck());
    }

    @Override
    public boolean parseArguments(Bundle args) {
        // Accepts any arguments, including none; the host comes from newInstance, not from the
        // Bundle.
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void setTask(ItemsLoadTask task) {
        // From here down, the SelectorDataSource calls go to the host, so search and selected
        // pages that read through this fragment see the same set and maps.
        host.setTask(task);
    }

    @Override
    public void setCallback(SelectionListener listener) {
        host.setCallback(listener);
    }

    @Override
    public boolean trySelectUsers(List<SelectorUser> users, boolean forceAddUser) {
        return host.trySelectUsers(users, forceAddUser);
    }

    @Override
    public Map<String, SelectorUser> getUserMap() {
        return host.getUserMap();
    }

    @Override
    public ObservableSet<SelectorUser> getSelectedSet() {
        return host.getSelectedSet();
    }

    @Override
    public Map<String, SelectorDepartment> getDepartmentMap() {
        return host.getDepartmentMap();
    }

    @Override
    public SelectorDepartment getCurrentDepartment() {
        // Unlike the other methods, this answers from the list adapter, so it follows navigation
        // on this page; initViews read only the starting department from the host.
        return departmentAdapter.getDepartment();
    }
}
