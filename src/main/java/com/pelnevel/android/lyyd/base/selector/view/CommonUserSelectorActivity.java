/*
 * Hosts the contact selection screen. It fetches the department tree through SelectorFacade,
 * indexes departments and users on a private HandlerThread, and then shows pages from a stack of
 * BaseUserSelectorFragment instances. Every page reads the shared userMap, departmentMap and
 * ObservableSet of selected users through the SelectorDataSource methods this activity implements.
 * Background work goes through setTask, which shows the loading indicator and posts the task to
 * one background Looper, so tasks run one after another in posting order. A selection made through
 * trySelectUsers stores the chosen ids and list in CampusSelectorPrefs and SelectionHolder, sets
 * RESULT_OK and finishes the activity. In search-selected mode the network load is skipped and the
 * selected-users page opens directly with the preselected users.
 */
package com.pelnevel.android.lyyd.base.selector.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.base.AppResources;
import com.pelnevel.android.lyyd.base.prefs.CampusSelectorPrefs;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorDepartment;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;
import com.pelnevel.android.lyyd.base.selector.facade.SelectorFacade;
import com.pelnevel.android.lyyd.base.selector.holder.SelectionHolder;
import com.pelnevel.android.lyyd.base.selector.set.ObservableSet;
import com.pelnevel.android.lyyd.base.selector.view.callback.ItemsLoadTask;
import com.pelnevel.android.lyyd.base.selector.view.callback.SelectionListener;
import com.pelnevel.android.lyyd.base.selector.view.callback.SelectorDataSource;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.click.DebouncedClickListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 公用通信录，发送范围选择界面
 * 包含分页：
 * 组织机构（主页面）
 * 搜索用户
 * 已选用户
 *
 */
public class CommonUserSelectorActivity extends BaseActivityEx implements SelectorDataSource {

    // 搜索按钮
    private ImageView searchButton;
    // 主页面
    private UserSelectorMainFragment mainFragment;
    // 搜索用户
    private BaseUserSelectorFragment searchAllFragment;
    // 已选用户
    private BaseUserSelectorFragment searchSelectedFragment;
    // 多层状态page
    private MultiStateView stateView;
    // 组织机构的模型对象
    private SelectorDepartment rootDepartment;
    // 机构编码到机构对象的Map集合
    private Map<String, SelectorDepartment> departmentMap;
    // 人员模型对象Map集合
    private Map<String, SelectorUser> userMap = new HashMap<>();
    // 可观察的Set集合
    private ObservableSet<SelectorUser> selectedUsers = new ObservableSet<>();
    // 预选人员
    private List<SelectorUser> preselectedUsers;
    // 人员请求
    private SelectorFacade departmentRequest;
    // 初始选中的人员
    private List<SelectorUser> initialSelectedUsers;
    // 后台任务Handler
    private Handler backgroundHandler;
    // 分页堆栈
    private Stack<BaseUserSelectorFragment> fragmentStack = new Stack<>();
    // 是否为单选模式
    private boolean singleMode;
    // 是否为搜索已选用户模式
    private boolean searchSelectedMode;

    /**
     * Department context sent with the department request; parseIntent turns a missing or empty
     * extra into an empty string.
     */
    private String contextYyid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // android.util.ArrayMap exists only from API 19, so older devices fall back to HashMap;
        // both are used only through the Map interface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            departmentMap = new ArrayMap<>();
        }else {
            departmentMap = new HashMap<>();
        }
        initToolbar();
    }

    // 设置toolbar
    private void initToolbar() {
        // The toolbar arrow goes through onBackPressed, so it pops one page of the stack instead
        // of always closing the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    // 初始化视图
    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(AppResources.IdRes2.common_multi_state_view);
        departmentRequest = new SelectorFacade();
        // The background thread must exist before loadInitialData, because both loading paths post
        // their work through setTask to backgroundHandler.
        startBackgroundThread();
        loadInitialData();
    }

    /**
     * 加载数据(根据是否为搜索已选用户模式进行分流)
     */
    private void loadInitialData() {
        if (searchSelectedMode) {
            showSearchSelectedMode();
        } else {
            loadDepartments();
        }
    }

    /**
     * 显示已选用户
     */
    private void showSearchSelectedMode() {

        setTask(new ItemsLoadTask() {

            @Override
            public List loadItems() {
                // No department index is built in this mode, so preselected users enter the
                // selection as given, without being matched against userMap; clearing the list
                // keeps them from being added twice.
                if (preselectedUsers != null && preselectedUsers.size() > 0) {
                    selectedUsers.addAll(preselectedUsers);
                    preselectedUsers = null;
                }
                return null;
            }

            @Override
            public void onItemsLoaded(List items) {
                if (searchSelectedFragment == null) {
                    searchSelectedFragment = UserSelectorSearchSelectedFragment.newInstance(CommonUserSelectorActivity.this);
                }
                pushFragment(searchSelectedFragment);
                // With an empty selection the state view is not switched to content and keeps the
                // state it already showed.
                if (selectedUsers.size() > 0) {
                    showContentView(stateView);
                }
            }

        });
    }

    /**
     * 加载用户数据
     * 1.从服务端获取组织机构数据SelectorDepartment
     * 2.在后台线程中建立机构和人员的索引
     * 3.把预选人员中存在的人员设为选中,并加入selectedUsers,然后清空preselectedUsers
     * 4.初始化并显示mainFragment
     *
     */
    private void loadDepartments() {
        showLoading(false);
        departmentRequest.setDepartmentCallback(new NetCallback<SelectorDepartment>(SelectorDepartment.class) {
            @Override
            public void onSuccess(String code, String message, String result, final SelectorDepartment data, Object tag) {
                // Only result code "0" with a parsed body counts as success; any other code, or a
                // null body, shows the empty view.
                if ("0".equals(code) && data != null) {
                    setTask(new ItemsLoadTask() {
                        @Override
                        public List loadItems() {
                            // Indexing happens inside the task handed to setTask, so the tree walk
                            // is posted to the background Looper rather than done in the network
                            // callback.
                            indexDepartments(data);
                            if (preselectedUsers != null) {
                                for (SelectorUser user : preselectedUsers) {
                                    // Preselected users are matched by USERID to the instances
                                    // from the fresh tree, so the selection holds the same objects
                                    // the pages display; ids not in the tree are dropped. Example:
                                    // preselected ids A and Z with only A in the tree leave one
                                    // checked user.
                                    SelectorUser selectorUser = userMap.get(user.USERID);
                                    if (selectorUser != null) {
                                        selectorUser.check(true);
                                        CommonUserSelectorActivity.this.selectedUsers.add(selectorUser);
                                    }
                                }
                                preselectedUsers = null;
                            }
                            return null;
                        }

                        @Override
                        public void onItemsLoaded(List items) {
                            // mainFragment is created once and reused if loadDepartments runs
                            // again.
                            if (mainFragment == null) {
                                initMainFragment();
                            }
                            pushFragment(mainFragment);
                            showContentView(stateView);
                        }
                    });
                } else {
                    showEmptyView(stateView);
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, String url, Object tag) {
                // A failed request shows the error view; showNetworkError below is the path that
                // reloads the departments.
                showErrorView(stateView);
                dismissLoadingDialog();
            }

            @Override
            public void onFinish(Object tag) {

            }
        }).loadDepartments(contextYyid);
    }


    @Override
    public void showNetworkError() {
        super.showNetworkError();
        // After the base class reports the network error, the whole department request is issued
        // again.
        loadDepartments();
    }

    // 遍历所有已获取数据,并且整合数据后得到mapModel对象集合departmentMap,List<SelectorUser> 和 userMap
    private void indexDepartments(SelectorDepartment root) {
        if (root == null) {
            return;
        }
        // 顶层对象，则赋值
        rootDepartment = root;
        // userMap is cleared so a reload indexes users from the new tree only.
        userMap.clear();
        // Breadth-first walk: each department is taken from the front of the queue and its
        // children are appended at the back, so a parent is always visited and linked before its
        // children.
        LinkedList<SelectorDepartment> departmentQueue = new LinkedList<>();
        // 顶层对象加入队列尾端
        departmentQueue.addLast(root);
        while (!departmentQueue.isEmpty()) {
            // 取出并移除队首机构
            SelectorDepartment department = departmentQueue.removeFirst();
            // departmentMap：键：机构编码，值：department对象
            departmentMap.put(department.BMDM, department);
            // 获取人员数量
            int totalUserCount = 0;
            if (department.STAFF != null && department.STAFF.size() > 0) {
                // 遍历 STAFF 集合中的被选对象
                for (SelectorUser user : department.STAFF) {
                    // 存入 userMap，键：user.USERID,值：被选对象内容
                    userMap.put(user.USERID, user);
                    // 设置人员所属机构为 department（逐个）
                    user.setParent(department);
                }
                // 人员数量
                totalUserCount = department.STAFF.size();
            }
            // 有子机构
            if (department.CHILD != null && department.CHILD.size() > 0) {
                // 遍历子树节点（机构）
                for (SelectorDepartment childDepartment : department.CHILD) {
                    childDepartment.setParent(department);
                    departmentQueue.addLast(childDepartment);
                }
            } else {
                // 没有子树节点,当前机构的数量设置为总人员数量
                department.setTotalUserCount(totalUserCount);
            }
        }
        rootDepartment.calculateUserCount();
    }

    /**
     * 设置搜索按钮的点击事件
     */
    @Override
    public void initData() {
        searchButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Search does nothing until departments have loaded and mainFragment exists, since
                // the search page is built on mainFragment.
                if (mainFragment == null) {
                    return;
                }
                if (searchAllFragment == null) {
                    searchAllFragment = UserSelectorSearchAllFragment.newInstance(mainFragment);
                }
                pushFragment(searchAllFragment);
            }
        });
    }

    /**
     * 初始化mainFragment,并设置进入已选用户分页的点击事件
     */
    private void initMainFragment() {
        mainFragment = UserSelectorMainFragment.newInstance(CommonUserSelectorActivity.this);
        mainFragment.setCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection makes the selected-users entry do nothing.
                if (selectedUsers.size() == 0) {
                    return;
                }
                if (searchSelectedFragment == null) {
                    // Created once; in search-selected mode showSearchSelectedMode creates it
                    // first with this activity as host instead of mainFragment.
                    searchSelectedFragment = UserSelectorSearchSelectedFragment.newInstance(mainFragment);
                }
                pushFragment(searchSelectedFragment);
            }
        });
    }

    /**
     * 设置点击back键时堆栈变化
     * 堆栈中不多于一个分页 则 关闭当前界面
     * 否则 弹出栈顶分页并显示新的栈顶fragment
     */
    @Override
    public void onBackPressed() {
        LoadingUtil.dismiss(context);
        // A stack of one page, or none, closes the activity. Example: with main and search pushed,
        // back pops search and shows main again, and a second back finishes.
        if (fragmentStack.size() <= 1) {
            super.onBackPressed();
        } else {
            fragmentStack.pop();
            BaseUserSelectorFragment sfragment = fragmentStack.peek();
            if (sfragment!=null){
                showFragment(sfragment);
            }
        }
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("发送范围");
        searchButton = toolbarHolder.addRightImage(AppResources.DrawableRes2.mobile_campus_base_search);
        // Stays hidden until showFragment displays mainFragment.
        searchButton.setVisibility(View.GONE);
    }

    /**
     * 解析Intent参数
     */
    @Override
    public boolean parseIntent(Intent intent) {
        // 如果是单选模式,这个解析来的是字符串属性"singleMode"（功能类似于Boolean类型）
        singleMode = "singleMode".equals(
                intent.getStringExtra("selectorMode"));
        // Both modes come from string extras compared to fixed values; a missing extra leaves the
        // mode off.
        searchSelectedMode = "searchSelectedPerson".equals(
                intent.getStringExtra("selectorActionType"));
        contextYyid = intent.getStringExtra("contextYyid");
        /***********************静态类SelectionHolder************************/
        // 获取预选用户
        preselectedUsers = SelectionHolder.takePendingUsers();
        if (searchSelectedMode) {
            // 获取初始选中的User
            initialSelectedUsers = SelectionHolder.takeExtraUsers();
        }

        if (TextUtils.isEmpty(contextYyid)){
            contextYyid = "";
        }
        return true;
    }

    /**
     * 将fragment压入栈并显示
     * @param baseUserSelectorFragment 要显示的fragment
     */
    public void pushFragment(BaseUserSelectorFragment baseUserSelectorFragment) {
        // The page is pushed before it is shown, so onBackPressed can later pop back to the page
        // beneath it.
        fragmentStack.push(baseUserSelectorFragment);
        showFragment(baseUserSelectorFragment);
    }

    /**
     * 设置显示fragment界面
     * 设置搜索按钮是否显示
     * @param baseUserSelectorFragment 外部接受的fragment
     */
    public void showFragment(BaseUserSelectorFragment baseUserSelectorFragment) {
        if (baseUserSelectorFragment == null) {
            return;
        }
        // 刷新fragment的数据
        baseUserSelectorFragment.refreshData();
        // 只有主页面显示搜索按钮
        searchButton.setVisibility(baseUserSelectorFragment == mainFragment ? View.VISIBLE : View.GONE);
        // 获取FragmentManager
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // 获取的fragment管理下的所有子fragment
        List<Fragment> fragments = manager.getFragments();
        // 隐藏管理的所有fragment
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                // Hiding every fragment the manager holds and then showing one leaves only the
                // chosen page visible without removing the others.
                transaction.hide(fragment);
            }
        }
        // The tag is the class simple name, so each page class is added to the container once;
        // later calls find it by tag and only show it.
        String fragmentTag = baseUserSelectorFragment.getClass().getSimpleName();
        Fragment foundFragment = manager.findFragmentByTag(fragmentTag);
        if (foundFragment != null) {
            // 显示要显示的fragment
            transaction.show(foundFragment);
        } else {
            // 添加fragment进行事务管理中
            transaction.add(AppResources.IdRes2.fl_container, baseUserSelectorFragment, fragmentTag);
            // 显示在事务fragment集合中的fragment（主要针对提交后生效）
            transaction.show(baseUserSelectorFragment);
        }
        // commit() schedules the transaction on the main thread rather than applying it
        // immediately.
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.mobile_campus_base_activity_user_selector;
    }

    /**
     * 设置该用户对象为选中或取消选中,并结束当前界面
     *
     * @param users    设置目标用户集合
     * @param selected 选中 or不选中
     * @return 设置是否成功
     */
    @Override
    public boolean trySelectUsers(List<SelectorUser> users, boolean selected) {
        // 获取已选用户数,当前状态
        int newSize = selectedUsers.size();
        // The size the selection would have afterwards is computed before anything changes, so a
        // refused request leaves selectedUsers untouched. Example: in single mode with one user
        // selected, selecting another gives 2, so a toast is shown and false returned.
        if (users != null) {
            if (selected) {
                // 选中则遍历List集合,更改newSize值
                for (SelectorUser user : users) {
                    if (!selectedUsers.contains(user)) {
                        newSize++;
                    }
                }
            } else {
                // Deselecting counts only users currently selected; a null list leaves the size as
                // it was.
                for (SelectorUser user : users) {
                    if (selectedUsers.contains(user)) {
                        newSize--;
                    }
                }
            }
        }
        /**
         * 单选模式下选中多于一个用户时
         * 直接结束当前方法,告诉用户
         */
        if (singleMode && newSize > 1) {
            BaseToastUtil.showIfTopActivity(context, "只能选择一个用户");
            return false;
        }
        // 加入或从内部属性ObservableSet<SelectorUser> 或从该集合中移除
        if (users != null) {
            if (selected) {
                selectedUsers.addAll(users);
            } else {
                selectedUsers.removeAll(users);
            }
        }
        // 设置返回结果
        setResult(RESULT_OK);
        // The comma-joined ids of the final selection are stored before the list is handed to
        // SelectionHolder and the activity finishes.
        CampusSelectorPrefs.setLastSelectedUser(joinSelectedUserIds());
        // 保存已选用户
        SelectionHolder.setSelectedUsers(new ArrayList<>(selectedUsers));
        // 结束页面
        CommonUserSelectorActivity.this.finish();
        return true;
    }

    /**
     * 将已选用户的ID以逗号拼接
     */
    private String joinSelectedUserIds() {
        // The early return keeps deleteCharAt from running on an empty builder.
        if (selectedUsers.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (SelectorUser user : selectedUsers) {
            builder.append(user.USERID);
            builder.append(",");
        }
        // Drops the trailing comma; example: ids 12 and 34 build "12,34," and return "12,34".
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * 获取用户集合可被观察类
     */
    @Override
    public ObservableSet<SelectorUser> getSelectedSet() {
        // Returns the field itself, so pages that change this set change the activity's selection.
        return selectedUsers;
    }

    /**
     * 获取Map<用户标识,对应用户>集合
     */
    @Override
    public Map<String, SelectorUser> getUserMap() {
        // The same map indexDepartments clears and refills.
        return userMap;
    }

    /**
     * 获取Map<部门编号,对应部门内容>集合
     */
    @Override
    public Map<String, SelectorDepartment> getDepartmentMap() {
        return departmentMap;
    }

    /**
     * 有选中状态改变时,更新List<User>集合并且判断选中情况，来传递现status
     *
     * @param listener 接收变化用户集合的回调
     */
    @Override
    public void setCallback(final SelectionListener listener) {
        if (listener == null) {
            return;
        }
        setTask(new ItemsLoadTask() {
            @Override
            public List loadItems() {
                List<SelectorUser> changedUsers;

                // No initial selection: every selected user counts as changed.
                if (initialSelectedUsers == null || initialSelectedUsers.size() == 0) {

                    changedUsers = new ArrayList<>(getSelectedSet());

                } else if (initialSelectedUsers.size() == selectedUsers.size()
                        && selectedUsers.containsAll(initialSelectedUsers)) {

                    // Same size with every initial user still selected means the sets are equal,
                    // so the listener receives null.
                    changedUsers = null;

                } else {
                    // Otherwise only users added since the start are reported, and users dropped
                    // from the initial set are not. Example: initial A, B and current B, C give C.
                    ObservableSet<SelectorUser> diff = new ObservableSet<>();
                    diff.addAll(selectedUsers);
                    diff.removeAll(initialSelectedUsers);
                    changedUsers = new ArrayList<>(diff);
                }

                return changedUsers;
            }

            @Override
            public void onItemsLoaded(List items) {
                listener.onUsersChanged(items);
            }
        });
    }

    @Override
    public SelectorDepartment getCurrentDepartment() {
        // Always the root of the indexed tree, or null before indexDepartments has run.
        return rootDepartment;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posting a null Runnable yields a message without a callback, which the handler's
        // dispatchMessage treats as the signal to quit its Looper.
        backgroundHandler.post(null);
    }

    /**
     * 在后台线程执行传入的任务,并显示加载弹窗
     *
     * @param task 要执行的任务
     */
    @Override
    public void setTask(ItemsLoadTask task) {
        if (task == null) {
            return;
        }
        // The loading indicator is shown before posting, for every task.
        showLoading(false);
        // All tasks run one after another on the single background Looper thread.
        backgroundHandler.post(task);
    }

    /**
     * 打开一个后台线程
     * 收到不带callback的消息时退出Looper
     */
    private void startBackgroundThread() {
        HandlerThread thread = new HandlerThread("selector");
        thread.start();
        // Created here on the thread's Looper, so tasks can be posted as soon as this returns.
        backgroundHandler = new Handler(thread.getLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                // Messages carrying a Runnable run normally; a message with no callback, as sent
                // by onDestroy, quits the Looper, and tasks still queued behind it do not run.
                if (msg.getCallback() == null) {
                    backgroundHandler.getLooper().quit();
                    LogUtil.d(CommonUserSelectorActivity.class, "后台任务结束");
                } else {
                    super.dispatchMessage(msg);
                }
            }
        };
    }

}
