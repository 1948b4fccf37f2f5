/*
 * Shows two lists on one screen: the processes a user can apply for, grouped by folder in an
 * expandable list, and a paged list of the user's own applications in a RecyclerView inside a
 * pull-to-refresh layout. initViews wires both adapters and starts both requests. The catalogue
 * response is regrouped into WorkApplyEntity groups, while the application list pages through
 * loadMyApplies, or through searchMyApplies once a process filter is chosen. pageIndex and
 * processId are shared by every handler: pageIndex holds the last page loaded, and processId
 * decides which request refresh, load-more and returning from child screens use. Results come back
 * in onActivityResult, from the filter screen (5346) and from the apply config and detail screens
 * (5347).
 */
package com.pelnevel.android.lyyd.oa.workapply.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.oa.OaResources;
import com.pelnevel.android.lyyd.oa.workapply.adapter.WorkApplyAdapter;
import com.pelnevel.android.lyyd.oa.workapply.adapter.WorkApplyListAdapter;
import com.pelnevel.android.lyyd.oa.workapply.entity.MyApplyList;
import com.pelnevel.android.lyyd.oa.workapply.entity.WorkApply;
import com.pelnevel.android.lyyd.oa.workapply.entity.WorkApplyEntity;
import com.pelnevel.android.lyyd.oa.workapply.request.WorkApplyRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback2;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.MainThreadUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WorkApplyActivity extends BaseActivityEx {

    private RecyclerView applyList;//列表
    private ExpandableListView expandableList;//类型列表
    private LinearLayout screenLayout;//已筛选布局
    private TextView btnScreen;//筛选按钮
    private TextView screenName;//筛选流程名称
    private ImageView screenClose;//筛选取消
    private PullToRefreshLayout refreshLayout;//下来刷新布局


    /**
     * 分组适配器
     */
    private WorkApplyAdapter groupAdapter;
    /**
     * 具体信息列表适配器
     */
    private WorkApplyListAdapter listAdapter;

    /**
     * Last page successfully loaded. Requests always ask for pageIndex + 1, so 0 means nothing is
     * loaded yet and the next request is for page 1.
     */
    private int pageIndex = 0;

    private WorkApplyRequest applyRepository;//事务申请处理类

    /**
     * Flat, ungrouped copy of the last catalogue response, handed whole to the filter screen.
     */
    private List<WorkApply> workApplies = new ArrayList<>();//所有申请列表

    /**
     * Active filter. Empty or null means no filter, so paging goes through loadMyApplies;
     * otherwise it goes through searchMyApplies with this id.
     */
    private String processId;

    @Override
    protected int getLayoutId() {
        return OaResources.LayoutRes2.mobile_campus_oa_activity_workapply;
    }


    @Override
    public void initViews() {
        applyRepository = new WorkApplyRequest();
        groupAdapter = new WorkApplyAdapter();

        listAdapter = new WorkApplyListAdapter(this);
        expandableList = findView(OaResources.IdRes2.rv_apply);
        applyList = findView(OaResources.IdRes2.apply_list);
        btnScreen = findView(OaResources.IdRes2.btn_screen);

        screenLayout = findView(OaResources.IdRes2.screen_layout);
        screenName = findView(OaResources.IdRes2.screen_name);
        screenClose = findView(OaResources.IdRes2.screen_close);


        refreshLayout = findView(OaResources.IdRes2.common_refresh_layout);
        // Pull-up loading starts on; the paging callbacks turn it off when a page comes back
        // empty.
        refreshLayout.setPullUpToLoadEnable(true);

        expandableList.setAdapter(groupAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        applyList.setLayoutManager(layoutManager);
        applyList.setAdapter(listAdapter);

        showLoading(false);

        loadWorkApplies();

        // pageIndex is still 0 here, so this first request is for page 1 of the unfiltered list.
        loadMyApplies(pageIndex + 1);
    }

    /**
     * 加载所有的列表
     */
    private void loadWorkApplies() {
        // The callback is registered on the request object before loadApplyList runs; onDestroy
        // clears registered callbacks.
        applyRepository.setApplyListCallback(new ListCallback2<WorkApply>(WorkApply.class) {
            @Override
            public void onSuccess(String respCode, String respDesc, String total,
                                  ArrayList<WorkApply> applyList, Object tag) {
                // The flat list is replaced, not appended, so the filter screen only ever sees the
                // latest response.
                workApplies.clear();
                workApplies.addAll(applyList);
                List<WorkApplyEntity> workApplyEntityList = new ArrayList<>();
                // On an empty response no groups are set and the adapter is not notified, so any
                // groups already shown stay on screen.
                if (applyList.size() > 0) {

                    //以表单名称为key   以任务申请集合为val，进行分组
                    Map<String, List<WorkApply>> applyMap = new LinkedHashMap<>();

                    for (int i = 0; i < applyList.size(); i++) {
                        // A blank folder name is overwritten on the response item itself, so it
                        // groups under "未分类". workApplies holds the same objects, so it sees the
                        // new name too.
                        if (TextUtils.isEmpty(applyList.get(i).folderName)) {
                            applyList.get(i).folderName = "未分类";
                        }

                        List<WorkApply> applies = applyMap.get(applyList.get(i).folderName);
                        if (applies == null) {
                            applies = new ArrayList<>();
                            applyMap.put(applyList.get(i).folderName, applies);
                        }
                        applies.add(applyList.get(i));
                    }

                    for (Map.Entry<String, List<WorkApply>> entry : applyMap.entrySet()) {
                        WorkApplyEntity entity = new WorkApplyEntity();
                        entity.groupTitle = entry.getKey();
                        entity.workApplyList = applyMap.get(entry.getKey());
                        workApplyEntityList.add(entity);
                    }
                    groupAdapter.setGroups(workApplyEntityList);
                    // Only the notify step is routed through MainThreadUtil, so the view refresh
                    // runs on the main thread.
                    MainThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            groupAdapter.notifyDataSetChanged();
                        }
                    });

                }
            }

            @Override
            public void onFailure(String respCode, String respDesc, String url,
                                  Object tag) {
                groupAdapter.setGroups((List<WorkApplyEntity>) null);
            }

            @Override
            public void onFinish(Object tag) {
                dismissLoadingDialog();
            }
        }).loadApplyList();
    }

    /**
     * 加载列表数据
     *
     * @param page 页码
     */
    private void loadMyApplies(final int page) {
        // Requests one page of the user's applications. The page number is sent as a string
        // together with the fixed value "1000".
        applyRepository.setMyApplyCallback(new ObjectCallback<MyApplyList>(MyApplyList.class) {
            @Override
            public void onSuccess(String respCode, String respDesc, String info,
                                  MyApplyList data, Object tag) {
                // The adapter's no-more-data state is reset first and set again below only if this
                // page is empty.
                listAdapter.setNoMoreData(false);
                // pageIndex moves only on success. A failed load-more leaves it unchanged, so the
                // next pull asks for the same page again.
                pageIndex = page;
                // Page 1 passes false and attaches the adapter again; later pages pass true. For
                // example, a refresh loads page 1, and a load-more right after it loads page 2.
                if (page == 1) {
                    listAdapter.setData(data, false);
                    applyList.setAdapter(listAdapter);
                } else {
                    listAdapter.setData(data, true);
                }
                // Only an empty or missing page stops paging. A short but non-empty page leaves
                // pull-up on, so the next pull gets an empty page and then stops.
                if (data == null || data.rows == null || data.rows.isEmpty()) {
                    refreshLayout.setHasNoMoreData(true);
                    listAdapter.setNoMoreData(true);
                    refreshLayout.setPullUpToLoadEnable(false);
                } else {
                    refreshLayout.setHasNoMoreData(false);
                    refreshLayout.setPullUpToLoadEnable(true);
                }
            }


            @Override
            public void onFinish(Object tag) {
                dismissLoadingDialog();
                // Both spinners are stopped because this one method serves both pull-to-refresh
                // and pull-up load-more.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onFailure(String respCode, String respDesc, String url,
                                  Object tag) {


            }
        }).loadMyApplies(String.valueOf(page), "1000");
    }

    /**
     * 筛选加载列表数据
     *
     * @param page 页码
     */
    private void searchMyApplies(final int page) {
        // Handles results exactly as loadMyApplies does, but goes through the draft callback and
        // filters by processId. Note the argument order: "1000", then the page, then processId.
        applyRepository.setMyApplyDraftCallback(new ObjectCallback<MyApplyList>(MyApplyList.class) {
            @Override
            public void onSuccess(String respCode, String respDesc, String info,
                                  MyApplyList data, Object tag) {
                listAdapter.setNoMoreData(false);
                pageIndex = page;
                if (page == 1) {
                    listAdapter.setData(data, false);
                    applyList.setAdapter(listAdapter);
                } else {
                    listAdapter.setData(data, true);
                }
                if (data == null || data.rows == null || data.rows.isEmpty()) {
                    refreshLayout.setHasNoMoreData(true);
                    listAdapter.setNoMoreData(true);
                    refreshLayout.setPullUpToLoadEnable(false);
                } else {
                    refreshLayout.setHasNoMoreData(false);
                    refreshLayout.setPullUpToLoadEnable(true);
                }
            }


            @Override
            public void onFinish(Object tag) {
                dismissLoadingDialog();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onFailure(String respCode, String respDesc, String url,
                                  Object tag) {


            }
        }).loadMyApplyDrafts("1000", String.valueOf(page), processId);
    }


    @Override
    public void initListeners() {
        // Tapping a process opens the apply config screen with its id and name. Request code 5347
        // makes a RESULT_OK return reload page 1.
        groupAdapter.setItemListener(new WorkApplyAdapter.OnApplyClickListener() {
            @Override
            public void onApplyClick(WorkApply apply) {
                //跳转到任务申请页面
                Bundle bundle = new Bundle();
                bundle.putString("processid", apply.processId);
                bundle.putString("title", apply.processName);

                navigateForResult(WorkApplyActivity.this, RouteKeys.oaApplyConfig, bundle, 5347);

            }
        });

        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long id) {
                // The adapter tracks one expanded group, with -1 meaning none. Tapping the open
                // group closes it; tapping another closes the open one first, so at most one group
                // is ever expanded.
                if (groupAdapter.getExpandedGroup() == i) {
                    groupAdapter.setExpandedGroup(-1);
                    expandableList.collapseGroup(i);
                } else {
                    if (groupAdapter.getExpandedGroup() >= 0) {
                        expandableList.collapseGroup(groupAdapter.getExpandedGroup());
                    }
                    expandableList.expandGroup(i);
                    groupAdapter.setExpandedGroup(i);
                }

                // Returning true marks the click as handled, so ExpandableListView does not also
                // toggle the group itself.
                return true;
            }
        });


        listAdapter.setOnRowClickListener(new WorkApplyListAdapter.OnRowClickListener() {
            @Override
            public void onRowClick(MyApplyList.RowsBean row) {

                Bundle bundle = new Bundle();
                // The tapped row is passed whole as a Serializable, with type "apply". This uses
                // the same request code 5347 as the apply screen.
                bundle.putSerializable("applybean", row);
                bundle.putString("type", "apply");
                navigateForResult(WorkApplyActivity.this, RouteKeys.oaApplyDetail, bundle, 5347);
            }
        });

        //筛选布局关闭按钮
        screenClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenLayout.setVisibility(View.GONE);
                // Clearing the filter empties processId and resets paging, then reloads page 1
                // unfiltered.
                processId = "";
                pageIndex = 0;
                loadMyApplies(pageIndex + 1);
            }
        });

        //进入筛选界面的按钮
        btnScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // workApplies is only ever the ArrayList created at its declaration, which is
                // Serializable, so this cast holds.
                bundle.putSerializable("list", (Serializable) workApplies);

                navigateForResult(WorkApplyActivity.this, RouteKeys.oaApplyScreen, bundle, 5346);

            }
        });

        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                pageIndex = 0;
                // Refresh resets pageIndex, so the request is for page 1, filtered or not
                // depending on processId.
                if (TextUtils.isEmpty(processId)) {
                    loadMyApplies(pageIndex + 1);
                } else {
                    searchMyApplies(pageIndex + 1);
                }

            }

            @Override
            public void onLoadMore() {
                //加载
                if (TextUtils.isEmpty(processId)) {
                    // Load-more asks for the page after the last one that loaded successfully.
                    loadMyApplies(pageIndex + 1);
                } else {
                    searchMyApplies(pageIndex + 1);
                }

            }
        });


        final View container = findViewById(OaResources.IdRes2.ll_container);
        // After the first layout pass, a relayout of the expandable list is scheduled 300 ms
        // later. The listener then removes itself, so this runs only once.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                int sdk = Build.VERSION.SDK_INT;

                expandableList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        expandableList.requestLayout();//刷新布局
                    }
                }, 300);

                // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN); older
                // versions need the deprecated removeGlobalOnLayoutListener, and @SuppressLint
                // silences the lint API check for the newer call.
                if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("业务申请");
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where the activity is destroyed before initViews created
        // the request object.
        if (applyRepository != null) applyRepository.clearCallbacks();
        super.onDestroy();
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are handled; backing out of any child screen leaves the list as
        // it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Return from the apply config or apply detail screen: reload page 1 in whichever
                // mode processId selects.
                case 5347:
                    //1.从申请中心点击后返回的操作
                    pageIndex = 0;
                    //刷新列表
                    if (TextUtils.isEmpty(processId)) {
                        loadMyApplies(pageIndex + 1);
                    } else {
                        searchMyApplies(pageIndex + 1);
                    }
                    break;

                case 5346:
                    //2.从筛选页面点击确定后返回的操作
                    String applyname = data.getStringExtra("keyword");
                    // Storing the returned processid switches later refresh, load-more and 5347
                    // reloads to searchMyApplies.
                    processId = data.getStringExtra("processid");
                    //更新筛选名称
                    screenName.setText(applyname);
                    //显示已筛选布局
                    screenLayout.setVisibility(View.VISIBLE);

                    //更新列表
                    MyApplyList myApplyList = (MyApplyList) data.getSerializableExtra("applyList");
                    // The filter screen sends back its first results, so they are shown directly
                    // without a new request. With rows, paging stays open; otherwise the list is
                    // cleared and pull-up is turned off.
                    if (myApplyList != null && myApplyList.rows != null && myApplyList.rows.size() > 0) {
                        listAdapter.setData(myApplyList, false);
                        applyList.setAdapter(listAdapter);
                        refreshLayout.setHasNoMoreData(false);
                        refreshLayout.setPullUpToLoadEnable(true);
                    } else {
                        listAdapter.setData((MyApplyList) null, false);
                        refreshLayout.setHasNoMoreData(true);
                        refreshLayout.setPullUpToLoadEnable(false);
                    }

                    // The returned list counts as page 1, so the next load-more asks
                    // searchMyApplies for page 2.
                    pageIndex = 1;

                    break;
            }
        }
    }
}
