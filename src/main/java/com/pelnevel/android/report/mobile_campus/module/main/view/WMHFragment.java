package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelnevel.android.lyyd.base.report.YDReportUtil;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.report.mobile_campus.module.main.entity.IOfficeList;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.analytics.EventTracker;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.click.ClickUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ScreenUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.zxing.ScanBookQRActivity;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.commond.CampusNetCallback;
import com.pelnevel.android.report.mobile_campus.commond.CampusResponseCallback;
import com.pelnevel.android.report.mobile_campus.commond.widget.TipsDialog;
import com.pelnevel.android.report.mobile_campus.module.app.adapter.AppUnreadAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.AppUnreadAdapter2;
import com.pelnevel.android.report.mobile_campus.module.app.entity.UnreadNum;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumpHelper;
import com.pelnevel.android.report.mobile_campus.module.launch.entity.ScanBpm;
import com.pelnevel.android.report.mobile_campus.module.launch.request.NetworkRequest;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.MainGroupTitleAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.AppGridAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.AppListAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.ToolAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.SpaceAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.EmptyAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.MoreAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.MainNewsWebAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.MainNewsAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.AnnouncementAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.ReceiveNoticeAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.ScheduleAdapter2;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.BannerAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.TodoAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.MainNotificationAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainNotificationV2;
import com.pelnevel.android.report.mobile_campus.module.main.prefs.MainPrefs;
import com.pelnevel.android.report.mobile_campus.module.main.request.MainListLoader;
import com.pelnevel.android.report.mobile_campus.module.main.request.MainListRequest;
import com.pelnevel.android.report.mobile_campus.module.main.request.NotificationApi;
import com.pelnevel.android.report.mobile_campus.module.main.view.unread.UnreadBadgeView;
import com.pelnevel.android.report.mobile_campus.module.main.view.unread.UnreadListener;
import com.pelnevel.android.report.mobile_campus.module.main.view.unread.UnreadFilter;
import com.pelnevel.android.report.mobile_campus.module.main.widget.ItemClickListener;
import com.pelnevel.android.report.mobile_campus.module.main.widget.MainNewsScrollWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WMHFragment extends BaseMainFragment implements UnreadListener{

    private PullToRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MultiStateView stateView;
    private CheckBox msnCheckBox;

    /**
     * 请求扫描条码数据
     */
    private NetworkRequest scanRequest = new NetworkRequest();

    private DelegateAdapter delegateAdapter;
    private MainListRequest listRequest;
    private MainListLoader listLoader;
    private ImageView topImage;
    private List<UnreadFilter> delegates = new ArrayList<>();
    private UnreadBadgeView viewCallback;

    public static WMHFragment setCallback(UnreadBadgeView callback) {
        WMHFragment wmhFragment = new WMHFragment();
        wmhFragment.setArguments(new Bundle());
        wmhFragment.viewCallback = callback;
        if (null != wmhFragment.viewCallback) {
            wmhFragment.viewCallback.addUnreadListener(wmhFragment);
        }
        return wmhFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }



    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_fragment_wmh;
    }

    @Override
    public void initViews() {
        refreshLayout = (PullToRefreshLayout) findView(R.id.pull_to_refresh);
        recyclerView = (RecyclerView) findView(R.id.common_refresh_lv);
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        topImage = (ImageView) findView(R.id.imgTop);
        msnCheckBox = (CheckBox) findView(R.id.cbMsn);

        msnCheckBox.setChecked(MainPrefs.getMainMessageFlag());

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(15, 5);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        listLoader = new MainListLoader();
        listRequest = new MainListRequest();
    }

    public void reload() {
        delegates.clear();
        if (LifeManagerKeys.isLogin()) {
            loadWorkList();
        } else {
            loadMainList();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 数据请求
        if (delegateAdapter.getAdaptersCount() == 0) {
            reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LifeManagerKeys.isLogin() && viewCallback != null) {
            onUnreadChanged(viewCallback.getUnreadNums());
        }
    }

    /**
     * 加载首页列表数据
     */
    private void loadMainList() {
        listRequest.setCallback(new CampusNetCallback<MainList>(MainList.class) {

            @Override
            public void onSuccess(String code, String msg, String moreJson, ArrayList<MainList> list, Object flag) {
                delegateAdapter.clear();
                addModules(delegateAdapter, list);
            }

            @Override
            public void onFailure(String code, String msg, String moreJson, Object flag) {
                super.onFailure(code, msg, moreJson, flag);
            }

            @Override
            public void onFinish(Object flag) {
                super.onFinish(flag);
                // 结束加载动画
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                if (delegateAdapter.getItemCount() > 0) {
                    showContentView(stateView);
                } else {
                    showEmptyView(stateView);
                }
            }
        }).getMainList();
    }

    /**
     * 加载应用列表数据
     */
    private void loadWorkList() {
        if (null == listLoader) {
            return;
        }
        listLoader.setCallback((BaseNetCallback) new CampusNetCallback<MainList>(MainList.class) {

            @Override
            public void onSuccess(String code, String msg, String extra, ArrayList<MainList> list, Object flag) {
                delegateAdapter.clear();
                addModules(delegateAdapter, list);
            }

            @Override
            public void onFailure(String code, String msg, String moreJson, Object flag) {
                super.onFailure(code, msg, moreJson, flag);
                showShortToast(msg);
            }

            @Override
            public void onFinish(Object flag) {
                super.onFinish(flag);
                // 结束加载动画
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                if (delegateAdapter.getItemCount() > 0) {
                    showContentView(stateView);
                } else {
                    showEmptyView(stateView);
                }
                dismissLoadingDialog();
                if (null != viewCallback) {
                    viewCallback.refreshUnread();
                }
            }
        }).getWorkList();
    }

    /**
     * 展示多个模块
     *
     * @param delegateAdapter 适配器
     * @param newList         待展示的列表数据
     */
    private void addModules(DelegateAdapter delegateAdapter, ArrayList<MainList> newList) {
        DelegateAdapter.Adapter unreadAdapter = null;
        for (MainList item : newList) {
            switch (item.MODULETYPE) {
                case "1":
                    addScheduleModule(item.NAME, item.CONTENT, delegateAdapter, item.data1);
                    break;
                case "2":
                    addNewsModule(item.NAME, delegateAdapter, item.data2);
                    break;
                case "3":
                    addEntryModule(delegateAdapter, item.data3);
                    break;
                case "4":
                    addToolModule(delegateAdapter, item.data4);
                    break;
                case "5":
                    addBannerModule(delegateAdapter, item.data5);
                    break;
                case "6":
                    if (null != item.data6.notice) {
                        addNoticeModule(delegateAdapter, item.data6.notice);
                    } else if (null != item.data6.receive) {
                        addReceiveModule(delegateAdapter, item.data6.receive);
                    } else if (null != item.data6.todo) {
                        addTodoModule(delegateAdapter, item.data6.todo);
                    }
                    break;
                case "7":
                    unreadAdapter = addAppModule(delegateAdapter, "small".equals(item.icon_size), item.data7);
                    break;
                case "9":
                    addAppListModule(delegateAdapter, item);
                    break;
                case "10":
                    addMyModule(delegateAdapter, item.data10);
                    break;
                case "11":
                    addNotificationModule(delegateAdapter, item.data11);
                    break;
            }

            if (null != unreadAdapter && LifeManagerKeys.isLogin() && unreadAdapter instanceof UnreadFilter) {
                delegates.add((UnreadFilter) unreadAdapter);
            }
        }
    }

    /**
     * 通知公告
     *
     * @param delegateAdapter 适配器
     * @param newList         待展示的列表数据
     */
    private void addNotificationModule(final DelegateAdapter delegateAdapter, List<Object> newList) {
        final NotificationApi notificationApi = new NotificationApi();
        final MainNotificationAdapter notificationAdapter = new MainNotificationAdapter();
        delegateAdapter.addAdapter(notificationAdapter);
        delegateAdapter.addAdapter(new SpaceAdapter());
        notificationAdapter.setOnNotificationClickListener(new MainNotificationAdapter.OnNotificationClickListener() {
            @Override
            public void onNotificationClick(MainNotificationV2 item) {
                if (null == item) {
                    navigateForResult(context, RouteKeys.routerMainNotification, null, 110);
                    return;
                }

                //消息通知点击事件
                notificationApi.setCallback(new CampusResponseCallback<String>(String.class) {
                    @Override
                    public void onFailure(String status, String code, String message, Object requestCode) {
                        super.onFailure(status, code, message, requestCode);
                        LogUtil.info(WMHFragment.class, "消息通知更新状态失败");
                    }

                    @Override
                    public void onSuccess(String status, String code, String message, String data, Object requestCode) {
                    }
                }).updateStatus(item.XLH, item.isEmc == 1 ? String.valueOf(item.isEmc) : "");

                if (item.isEmc == 1) {
                    //是紧急（需要点开细看）的就直接进入消息详情。
                    openNotificationDetail(item, false);
                } else {
                    if (null != item.EXT && !TextUtils.isEmpty(item.EXT.getLX())) {
                        //含有APP跳转类型和ID的则进入对应APP.
                        if (TextUtils.isEmpty(item.EXT.getYYID())) {
                            item.EXT.setYYID("");
                        }

                        openItem(item.EXT);
                    } else {
                        //不是紧急并且不含有APP跳转类型的就进入消息详情。
                        openNotificationDetail(item, true);
                    }
                }
            }

            private void openNotificationDetail(MainNotificationV2 item, boolean isCompleteArgs) {
                Bundle args = new Bundle();
                args.putString("channelCode", item.channelCode);
                args.putString("xlh", String.valueOf(item.XLH));    //消息ID，查看消息详情需要
                args.putString("title", item.TITLE);                //消息标题
                args.putString("SENDTIME", item.SENDTIME);
                if (isCompleteArgs) {
                    args.putString("CONTENT", item.CONTENT);
                    args.putString("SENDBY", item.SENDBY);
                }
                ((BaseActivity) context).navigate(context, RouteKeys.routerMainNotificationDetail, args);
            }

            @Override
            public void onMoreClick() {
                navigateForResult(context, RouteKeys.routerMainNotification, null, 110);
            }
        });
        notificationApi.setCallback(new CampusNetCallback<MainNotificationV2>(MainNotificationV2.class) {
            @Override
            public void onSuccess(String status, String code, String message, ArrayList<MainNotificationV2> list, Object o) {
                if ("0".equals(status)) {
                    if (null != list && list.size() > 0) {
                        MainNotificationV2 v2 = list.get(0);
                        notificationAdapter.setNotification(v2);
                        delegateAdapter.notifyDataSetChanged();
                    }
                }
            }
        }).getNotifications(String.valueOf(1));
    }

    /**
     * 我的应用
     *
     * @param delegateAdapter 适配器
     * @param newList         待展示的列表数据
     */
    private void addMyModule(final DelegateAdapter delegateAdapter, final List<YDAPPInfo.DATABean> newList) {
        if (null == newList || newList.size() == 0) {
            return;
        }
        MainGroupTitleAdapter mainGroupTitleAdapter = new MainGroupTitleAdapter();
        mainGroupTitleAdapter.setType(MainGroupTitleAdapter.MainGroupTitleType.MY_MODULE);
        delegateAdapter.addAdapter(mainGroupTitleAdapter);

        AppUnreadAdapter appAdapter = new AppUnreadAdapter();
        appAdapter.setItemClickListener(new AppUnreadAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (ClickUtils.isFastClick()) {
                    return;
                }

                openItem(newList.get(position));
            }
        });
        appAdapter.setItems(newList);
        delegateAdapter.addAdapter(appAdapter);
        delegateAdapter.addAdapter(new SpaceAdapter());
    }

    /**
     * 单应用大图标模块
     *
     * @param delegateAdapter 适配器
     * @param item            待展示的数据
     */
    private void addAppListModule(final DelegateAdapter delegateAdapter, final MainList item) {
        MainGroupTitleAdapter mainGroupTitleAdapter = new MainGroupTitleAdapter(item.NAME);
        mainGroupTitleAdapter.setType(MainGroupTitleAdapter.MainGroupTitleType.APP_LIST);
        delegateAdapter.addAdapter(mainGroupTitleAdapter);

        List<MainList.AppInfoBean> list = item.data9;
        if (list != null && list.size() > 0) {
            AppListAdapter appListAdapter = new AppListAdapter();
            delegateAdapter.addAdapter(appListAdapter);
            appListAdapter.setItems(list);
            appListAdapter.setItemClickListener(new ItemClickListener<MainList.AppInfoBean>() {
                @Override
                public void onItemClick(View view, MainList.AppInfoBean data, int position) {
                    openItem(data);
                }
            });
        } else {
            delegateAdapter.addAdapter(new EmptyAdapter(R.mipmap.mobile_campus_page_empty, ""));
        }

        delegateAdapter.addAdapter(new SpaceAdapter());
    }

    /**
     * 收文模块
     *
     * @param delegateAdapter 适配器
     * @param receive         待展示的数据
     */
    private void addReceiveModule(final DelegateAdapter delegateAdapter, final MainList.Data6Bean.ReceiveBean receive) {
        MainGroupTitleAdapter titleAdapter = new MainGroupTitleAdapter();
        titleAdapter.setType(MainGroupTitleAdapter.MainGroupTitleType.MAIN_RECEIVE);
        delegateAdapter.addAdapter(titleAdapter);
        if (receive.YYDATA != null && receive.YYDATA.size() > 0) {
            ReceiveNoticeAdapter receiveNoticeAdapter = new ReceiveNoticeAdapter();
            delegateAdapter.addAdapter(receiveNoticeAdapter);
            receiveNoticeAdapter.setItems(receive.YYDATA);
            receiveNoticeAdapter.setItemClickListener(new ItemClickListener<MainList.Data6Bean.ReceiveBean.YYDATABean>() {
                @Override
                public void onItemClick(View view, MainList.Data6Bean.ReceiveBean.YYDATABean data, int position) {
                    //存入应用点击记录id等数据
                    YDReportUtil.INSTANCE.recordClick(receive.getYYID(), "");

                    data.setYYID(receive.getYYID());
                    data.setYYMC(receive.getYYMC());
                    AppJumpHelper.jumpToAppPage2((BaseActivity) getActivity(), data);
                }
            });
        } else {
            delegateAdapter.addAdapter(new EmptyAdapter(R.mipmap.mobile_campus_main_notice_empty, "暂时没有新的收文"));
        }

        MoreAdapter moreAdapter = new MoreAdapter();
        moreAdapter.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //存入应用点击记录id等数据
                YDReportUtil.INSTANCE.recordClick(receive.getYYID(), "");
                AppJumpHelper.jumpToAppPage2((BaseActivity) getActivity(), receive);
            }
        });
        delegateAdapter.addAdapter(moreAdapter);
        delegateAdapter.addAdapter(new SpaceAdapter());
    }

    /**
     * 入口模块
     *
     * @param delegateAdapter 适配器
     * @param newList         待展示的列表数据
     */
    private void addEntryModule(final DelegateAdapter delegateAdapter, List<MainList.Data3Bean> newList) {
        if (newList == null || newList.size() <= 0) {
            return;
        }
        AppGridAdapter appGridAdapter = new AppGridAdapter();
        delegateAdapter.addAdapter(appGridAdapter);
        appGridAdapter.setItems(newList);
        appGridAdapter.setItemClickListener(new ItemClickListener<MainList.Data3Bean>() {
            @Override
            public void onItemClick(View view, MainList.Data3Bean data, int position) {
                if (data.getYYID().equals("scan")) {
                    EventTracker.onEvent(context, "scan");
                    EventTracker.logEvent("scan");

                    YDReportUtil.INSTANCE.recordClick(data.getYYID(), "");
                    requestPermission(122, new PermissionListenerAdapter() {
                        @Override
                        public void onPermissionsGranted(final int requestCode, final List<String> grantedList) {
                            Intent mIntent = new Intent(context, ScanBookQRActivity.class);
                            startActivityForResult2(mIntent, 415);
                        }
                    });
                } else
                    openItem(data);
            }
        });
        delegateAdapter.addAdapter(new SpaceAdapter());
    }

    /**
     * Banner
     *
     * @param delegateAdapter 适配器
     * @param newList         待展示的列表数据
     */
    private void addBannerModule(final DelegateAdapter delegateAdapter, List<MainList.Data5Bean> newList) {
        if (newList == null || newList.size() <= 0) {
            return;
        }
        BannerAdapter bannerAdapter = new BannerAdapter();
        delegateAdapter.addAdapter(bannerAdapter);
        bannerAdapter.setItems(newList);
        bannerAdapter.setItemClickListener(new ItemClickListener<MainList.Data5Bean>() {
            @Override
            public void onItemClick(View view, MainList.Data5Bean data, int position) {
                openItem(data);
            }
        });
        delegateAdapter.addAdapter(new SpaceAdapter());
    }

    /**
     * 待办模块
     *
     * @param delegateAdapter 适配器
     * @param todo            待展示的数据
     */
    private void addTodoModule(final DelegateAdapter delegateAdapter, final MainList.Data6Bean.TodoBean todo) {
        MainGroupTitleAdapter titleAdapter = new MainGroupTitleAdapter();
        titleAdapter.setType(MainGroupTitleAdapter.MainGroupTitleType.MAIN_TODO);
        delegateAdapter.addAdapter(titleAdapter);
        if (todo.YYDATA != null && todo.YYDATA.size() > 0) {
            TodoAdapter todoAdapter = new TodoAdapter(0);
            delegateAdapter.addAdapter(todoAdapter);
            todoAdapter.setItems(todo.YYDATA);
            todoAdapter.setOnItemClickListener(new TodoAdapter.OnTodoClickListener() {
                @Override
                public void onItemClick(View view, IOfficeList.TODOBean.TODODATABean data) {
                    //存入应用点击记录id等数据
                    YDReportUtil.INSTANCE.recordClick(todo.getYYID(), "");
                    Bundle args = new Bundle();
                    args.putSerializable("mainBean", data);
                    args.putString("type", "db");
                    ((BaseActivity) context).navigateForResult(context, RouteKeys.oaTodoDetail, args, 3417);
                }
            });
        } else {
            delegateAdapter.addAdapter(new EmptyAdapter(R.mipmap.mobile_campus_page_empty, ""));
        }

        MoreAdapter moreAdapter = new MoreAdapter();
        moreAdapter.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(context, "home_gtasks");
                EventTracker.logEvent("home_gtasks");

                //存入应用点击记录id等数据
                YDReportUtil.INSTANCE.recordClick(todo.getYYID(), "");

                navigateForResult(context, RouteKeys.oaTodoMain, null, 110);
            }
        });
        delegateAdapter.addAdapter(moreAdapter);
        delegateAdapter.addAdapter(new SpaceAdapter());
    }

    /**
     * 快捷工具
     *
     * @param delegateAdapter 适配器
     * @param newList         待展示的列表数据
     */
    private void addToolModule(final DelegateAdapter delegateAdapter, List<MainList.Data4Bean> newList) {
        if (newList == null || newList.size() <= 0) {
            return;
        }
        ToolAdapter toolAdapter = new ToolAdapter();
        delegateAdapter.addAdapter(toolAdapter);
        toolAdapter.setItems(newList);
        delegateAdapter.addAdapter(new SpaceAdapter());
    }

    /**
     * 应用模块
     *
     * @param delegateAdapter 适配器
     * @param isSmall         是否为小图标
     * @param newList         待展示的列表数据
     */
    private DelegateAdapter.Adapter addAppModule(final DelegateAdapter delegateAdapter, boolean isSmall, List<YDAPPInfo.DATABean> newList) {
        DelegateAdapter.Adapter unreadAdapter;
        if (newList != null && newList.size() > 0) {
            ItemClickListener<YDAPPInfo.DATABean> listener = new ItemClickListener<YDAPPInfo.DATABean>() {
                @Override
                public void onItemClick(View view, YDAPPInfo.DATABean data, int position) {
                    //存入应用点击记录id等数据
                    YDReportUtil.INSTANCE.recordClick(data.getYYID(), "");
                    AppJumpHelper.jumpToAppPage2((BaseActivity) getActivity(), data);
                }
            };
            if (isSmall) {
                AppUnreadAdapter2 adapter2 = new AppUnreadAdapter2();
                unreadAdapter = adapter2;
                delegateAdapter.addAdapter(adapter2);
                adapter2.setItems(newList);
                adapter2.setItemClickListener(listener);
            } else {
                AppGridAdapter appGridAdapter = new AppGridAdapter();
                unreadAdapter = appGridAdapter;
                delegateAdapter.addAdapter(appGridAdapter);
                appGridAdapter.setItems(newList);
                appGridAdapter.setItemClickListener(listener);
            }

            delegateAdapter.addAdapter(new SpaceAdapter());
            return unreadAdapter;
        } else
            return null;
    }

    /**
     * 通知模块
     *
     * @param delegateAdapter 适配器
     * @param announce        待展示的数据
     */
    private void addNoticeModule(final DelegateAdapter delegateAdapter, final MainList.Data6Bean.DataAnouncemeBean announce) {
        MainGroupTitleAdapter groupTitleAdapter = new MainGroupTitleAdapter();
        groupTitleAdapter.setType(MainGroupTitleAdapter.MainGroupTitleType.MAIN_NOTICE);
        delegateAdapter.addAdapter(groupTitleAdapter);
        if (announce.YYDATA != null && announce.YYDATA.size() > 0) {
            AnnouncementAdapter announcementAdapter = new AnnouncementAdapter();
            delegateAdapter.addAdapter(announcementAdapter);
            announcementAdapter.setItems(announce.YYDATA);
            announcementAdapter.setItemClickListener(new ItemClickListener<MainList.Data6Bean.DataAnouncemeBean.YYDATABean>() {
                @Override
                public void onItemClick(View view, MainList.Data6Bean.DataAnouncemeBean.YYDATABean data, int position) {
                    //存入应用点击记录id等数据
                    YDReportUtil.INSTANCE.recordClick(announce.getYYID(), "");

                    data.setYYID(announce.getYYID());
                    data.setYYMC(announce.getYYMC());
                    AppJumpHelper.jumpToAppPage2((BaseActivity) getActivity(), data);
                }
            });
        } else {
            delegateAdapter.addAdapter(new EmptyAdapter(R.mipmap.mobile_campus_main_notice_empty, "暂时没有新的通知"));
        }

        MoreAdapter moreAdapter = new MoreAdapter();
        moreAdapter.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //存入应用点击记录id等数据
                YDReportUtil.INSTANCE.recordClick(announce.getYYID(), "");

                AppJumpHelper.jumpToAppPage2((BaseActivity) getActivity(), announce);
            }
        });
        delegateAdapter.addAdapter(moreAdapter);
        delegateAdapter.addAdapter(new SpaceAdapter());
    }

    /**
     * 新闻模块
     *
     * @param delegateAdapter 适配器
     * @param news            待展示的数据
     */
    private void addNewsModule(String dataName ,final DelegateAdapter delegateAdapter, final MainList.Data2Bean news) {
        MainGroupTitleAdapter titleAdapter = new MainGroupTitleAdapter(dataName);
        titleAdapter.setType(MainGroupTitleAdapter.MainGroupTitleType.MAIN_NEWS);
        delegateAdapter.addAdapter(titleAdapter);
        if (news.STYLE.equals("5")) {
            titleAdapter.setIcon(R.mipmap.mobile_campus_main_goback);
            titleAdapter.notifyDataSetChanged();
            MainNewsWebAdapter webAdapter = new MainNewsWebAdapter(titleAdapter);
            webAdapter.setUrl(news.getURL());
            webAdapter.setHeight(news.HEIGHT);
            webAdapter.setScrollStartListener(new MainNewsScrollWebView.OnScrollStartListener() {
                @Override
                public void onScrollStart() {
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    }
                }
            });
            delegateAdapter.addAdapter(webAdapter);
        } else {
            if (news.NEWSLIST != null && news.NEWSLIST.size() > 0) {
                MainNewsAdapter mainNewsAdapter = new MainNewsAdapter();
                delegateAdapter.addAdapter(mainNewsAdapter);
                mainNewsAdapter.setStyle(news.STYLE);
                mainNewsAdapter.setItems(news.NEWSLIST);
                mainNewsAdapter.setItemClickListener(new ItemClickListener<MainList.Data2Bean.NEWSLISTBean>() {
                    @Override
                    public void onItemClick(View view, MainList.Data2Bean.NEWSLISTBean data, int position) {
                        //存入应用点击记录id等数据
                        YDReportUtil.INSTANCE.recordClick("NEWS", "");
                        data.setYYID(news.getYYID());
                        AppJumpHelper.jumpToAppPage2(getActivity(), data);
                    }
                });
            } else {
                delegateAdapter.addAdapter(new EmptyAdapter(R.mipmap.mobile_campus_page_empty, ""));
            }

            MoreAdapter moreAdapter = new MoreAdapter();
            moreAdapter.setOnMoreClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //存入应用点击记录id等数据
                    YDReportUtil.INSTANCE.recordClick("NEWS", "");
                    AppJumpHelper.jumpToAppPage2(getActivity(), news);
                }
            });
            delegateAdapter.addAdapter(moreAdapter);
        }
        delegateAdapter.addAdapter(new SpaceAdapter());
    }

    /**
     * 日程模块
     *
     * @param delegateAdapter 适配器
     * @param newList         待展示的列表数据
     */
    private void addScheduleModule(String dataName, String content, final DelegateAdapter delegateAdapter, List<MainList.Data1Bean> newList) {
        MainGroupTitleAdapter mainGroupTitleAdapter = new MainGroupTitleAdapter(dataName);
        mainGroupTitleAdapter.setType(MainGroupTitleAdapter.MainGroupTitleType.MAIN_SCHEDULE);
        boolean canCreateMeeting = true;

        JSONObject jsonObject;
        if (!TextUtils.isEmpty(content)) {
            try {
                jsonObject = new JSONObject(content);
                canCreateMeeting = "1".equals(jsonObject.getString("meeting"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        final boolean finalCanCreateMeeting = canCreateMeeting;
        mainGroupTitleAdapter.setOnTitleClickListener(new MainGroupTitleAdapter.OnTitleClickListener() {
            @Override
            public void onTitleClick(View view, MainGroupTitleAdapter.MainGroupTitleType type) {
                showMainMenu(view, finalCanCreateMeeting);
            }
        });
        delegateAdapter.addAdapter(mainGroupTitleAdapter);
        if (newList != null && newList.size() > 0) {
            ScheduleAdapter2 scheduleAdapter = new ScheduleAdapter2();
            scheduleAdapter.setItems(newList);
            scheduleAdapter.setItemClickListener(new ItemClickListener<MainList.Data1Bean>() {
                @Override
                public void onItemClick(View view, MainList.Data1Bean data, int position) {
                    //存入应用点击记录id等数据
                    YDReportUtil.INSTANCE.recordClick("schedule", "");
                    Bundle args = new Bundle();
                    switch (data.TASK_TYPE) {
                        case "customSchedule"://自定义日程
                            args.putString("xlh", data.SCHEDULE_ID);
                            ((BaseActivity) context).navigateForResult(context, RouteKeys.scheduleScheduleDetail, args, 3417);
                            break;
                        case "course"://课程
                        case "customCourse"://自定义课程
                            args.putString("xlh", data.XLH);
                            ((BaseActivity) context).navigateForResult(context, RouteKeys.scheduleCourseDetail, args, 3417);
                            break;
                        case "mymeeting"://会议
                            args.putString("xlh", data.XLH);
                            args.putString("TASK_TYPE", data.TASK_TYPE);
                            ((BaseActivity) context).navigate(context, RouteKeys.meetingDetail, args);
                            break;

                        default:
                            args.putString("xlh", data.XLH);
                            ((BaseActivity) context).navigateForResult(context, RouteKeys.scheduleOaDetail, args, 3417);
                            break;
                    }
                }
            });
            delegateAdapter.addAdapter(scheduleAdapter);
        } else {
            delegateAdapter.addAdapter(new EmptyAdapter(R.mipmap.mobile_campus_main_schedule_empty, "暂时没有日程安排"));
        }

        MoreAdapter moreAdapter = new MoreAdapter();
        final boolean finalCanCreateMeeting1 = canCreateMeeting;
        moreAdapter.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //存入应用点击记录id等数据
                YDReportUtil.INSTANCE.recordClick("schedule", "");

                EventTracker.onEvent(context, "home_schedule");
                EventTracker.logEvent("home_schedule");
                Bundle args = new Bundle();
                args.putBoolean("canCreateMeeting", finalCanCreateMeeting1);
                navigateForResult(context, RouteKeys.scheduleMessageSchedule, args, 3417);
            }
        });
        delegateAdapter.addAdapter(moreAdapter);
        delegateAdapter.addAdapter(new SpaceAdapter());
    }

    @SuppressLint("RestrictedApi")
    private void showMainMenu(View anchorView, boolean canCreateMeeting) {
        PopupMenu popupMenu = new PopupMenu(context, anchorView);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.mobile_campus_main_menu, popupMenu.getMenu());
        MenuItem meeting = popupMenu.getMenu().findItem(R.id.meeting);
        if (canCreateMeeting) {
            meeting.setVisible(true);
        } else {
            meeting.setVisible(false);
        }

        try {
            Field field = popupMenu.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            MenuPopupHelper mHelper = (MenuPopupHelper) field.get(popupMenu);
            mHelper.setForceShowIcon(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.meeting) {
                    //新建会议
                    YDReportUtil.INSTANCE.recordClick("meetingPlan", "XJHY");
                    navigateForResult(getActivity(), RouteKeys.meetingCreate, null, 3417);
                } else if (itemId == R.id.course) {
                    EventTracker.onEvent(context, "add_course");
                    EventTracker.logEvent("add_course");
                    //新建课程
                    YDReportUtil.INSTANCE.recordClick("schedule", "XJKB");
                    navigateForResult(getActivity(), RouteKeys.scheduleAddCourse, null, 3417);
                } else if (itemId == R.id.event) {
                    EventTracker.onEvent(context, "add_schedule");
                    EventTracker.logEvent("add_schedule");
                    //新建日程
                    YDReportUtil.INSTANCE.recordClick("schedule", "XJSJ");
                    navigateForResult(getActivity(), RouteKeys.scheduleAddSchedule, null, 3417);
                }
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListeners() {
        msnCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LifeManagerKeys.isLogin()) {
                    //存入应用点击记录id等数据
                    YDReportUtil.INSTANCE.recordClick("XXLB", "");
                    msnCheckBox.setChecked(false);
                    MainPrefs.setMainMessageFlag(msnCheckBox.isChecked());
                    navigateForResult(context, RouteKeys.routerMainNotification, null, 110);
                } else {
                    msnCheckBox.setChecked(false);
                    showLoginTips();
                }
            }
        });

        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }

            @Override
            public void onLoadMore() {

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollHeight = getScrollDistance();//滑动的距离
                if (scrollHeight > ScreenUtil.getScreenHeight(context) / 3) {
                    topImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean b = recyclerView.canScrollVertically(-1);
                if (!b) {
                    topImage.setVisibility(View.GONE);
                }
                LogUtil.d(WMHFragment.class, String.valueOf(b));
            }
        });

        topImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    refreshLayout.setEnabled(true);
                    LogUtil.info(WMHFragment.class, "recyclerView事件ACTION_DOWN");
                }

                return false;
            }
        });
    }

    //计算滑动距离
    public int getScrollDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // 获取可视的第一个view
            int position = layoutManager.findFirstVisibleItemPosition();
            View firstVisibleItem = layoutManager.findViewByPosition(position);
            if (firstVisibleItem != null) {
                return position * firstVisibleItem.getHeight() - firstVisibleItem.getTop();
            }
        }
        return 0;
    }

    /**
     * 未登录提示登录弹窗
     */
    private void showLoginTips() {
        TipsDialog tipsDialog = new TipsDialog(context) {
            @Override
            public void onConfirm() {
                navigate(WMHFragment.this.context, RouteKeys.launchLogin, null);
                dismiss();
            }
        };
        tipsDialog.setMessage(getString(R.string.mobile_campus_login_tips));
        tipsDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == listLoader) {
            return;
        }
        //日程返回，刷新列表
        if (requestCode == 3417 && resultCode == Activity.RESULT_OK) {
            reload();
            msnCheckBox.setChecked(MainPrefs.getMainMessageFlag());
        } else if (requestCode == 415 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");
            Bundle resultBundle = new Bundle();
            resultBundle.putString("result", result);
            Map<String, Object> resultMap = null;
            try {
                resultMap = JsonUtil.toMap(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != resultMap && null != resultMap.get("type")) {
                navigate(context, RouteKeys.routerScanLogin, resultBundle);
            } else if (result.contains("meetingSign")) {
                //会议签到
                handleMeetingSign(result);
            } else if (null != resultMap && null != resultMap.get("qrcode_type")) {
                navigate(context, RouteKeys.routerScanLogin, resultBundle);
            } else if (result.contains("/bpm/rule")) {
                //工作流扫码
                handleBpmScan(result);
            }
        }
    }

    private void handleBpmScan(String extra) {
        if (!LifeManagerKeys.isLogin()) {
            showLoginTips();
            return;
        }

        LoadingUtil.showLoading(context);
        scanRequest.setBpmCallback(new CampusResponseCallback<ScanBpm>(ScanBpm.class) {
            @Override
            public void onSuccess(String code, String msg, String moreJson, ScanBpm data, Object requestCode) {
                if ("0".equals(code) && null != data && !TextUtils.isEmpty(data.jumpUrl)) {
                    AppJumpHelper.openXgmaPage((BaseActivity) context, "", data.jumpUrl);
                }
            }

            @Override
            public void onFailure(String code, String msg, String moreJson, Object requestCode) {
                super.onFailure(code, msg, moreJson, requestCode);
                showShortToast(msg);
            }

            @Override
            public void onFinish(Object requestCode) {
                super.onFinish(requestCode);
                LoadingUtil.dismiss();
            }
        }).requestBpm(extra);
    }

    private void handleMeetingSign(String extra) {
        scanRequest.setSignCallback(new CampusResponseCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String moreJson, String data, Object o) {
                showShortToast(msg);
            }

            @Override
            public void onFailure(String code, String msg, String moreJson, Object requestCode) {
                super.onFailure(code, msg, moreJson, requestCode);
                showShortToast(msg);
            }
        }).signMeeting(extra);
    }

    /**
     * 回调更新
     *
     * @param entities 各个未读数量
     */
    @Override
    public void onUnreadChanged(ArrayList<UnreadNum> entities) {
        int size = delegates.size();
        if (size > 0) {
            boolean hasUnread = false;
            for (UnreadFilter delegate : delegates) {
                if (delegate.updateUnread(entities)) {
                    hasUnread = true;
                }

                if (delegate instanceof DelegateAdapter.Adapter) {
                    ((DelegateAdapter.Adapter) delegate).notifyDataSetChanged();
                }
            }

            viewCallback.setHasUnread(hasUnread);
        } else {
            viewCallback.setHasUnread(false);
        }
    }

    @Override
    public boolean parseArguments(Bundle args) {
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
