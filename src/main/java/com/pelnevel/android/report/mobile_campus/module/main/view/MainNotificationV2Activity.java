package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.adapter.CommonAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.adapter.ViewHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.commond.CampusNetCallback;
import com.pelnevel.android.report.mobile_campus.commond.CampusResponseCallback;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumpHelper;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainNotificationV2;
import com.pelnevel.android.report.mobile_campus.module.main.request.NotificationApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知列表：按页加载，点开一条即标为已读；紧急消息和不带应用的消息打开消息详情，带应用类型的打开应用
 */
public class MainNotificationV2Activity extends BaseActivityEx {
    private PullToRefreshLayout refreshLayout;
    private MultiStateView stateView;
    private ListView listView;
    private CommonAdapter<MainNotificationV2> adapter;
    private final List<MainNotificationV2> notifications = new ArrayList<>();
    private final NotificationApi notificationApi = new NotificationApi();
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_lv_rl_toolbar;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle("消息通知");
        holder.setRightText("设置").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(context, RouteKeys.routerSubscribeMsg, null);
            }
        });
    }

    @Override
    public void initViews() {
        refreshLayout = findView(R.id.common_refresh_layout);
        stateView = findView(R.id.common_multi_state_view);
        listView = findView(R.id.common_refresh_lv);
        refreshLayout.setPullUpToLoadEnable(true);
        adapter = new CommonAdapter<MainNotificationV2>(context, notifications, R.layout.mobile_campus_view_message_item) {
            @Override
            public void convert(ViewHolder viewHolder, MainNotificationV2 item, int position) {
                ((TextView) viewHolder.getView(R.id.tvTitle)).setText(item.TITLE);
                ((TextView) viewHolder.getView(R.id.tvDate)).setText(item.SENDTIME);
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                refreshLayout.setHasNoMoreData(false);
                loadNotifications();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadNotifications();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openNotification(notifications.get(position));
            }
        });
    }

    @Override
    public void initData() {
        showLoadingView(stateView);
        loadNotifications();
    }

    @Override
    public void showNetworkError() {
        page = 1;
        showLoadingView(stateView);
        loadNotifications();
    }

    private void loadNotifications() {
        notificationApi.setCallback(new CampusNetCallback<MainNotificationV2>(MainNotificationV2.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<MainNotificationV2> list, Object tag) {
                if (page == 1) {
                    notifications.clear();
                }
                if (list == null || list.isEmpty()) {
                    refreshLayout.setHasNoMoreData(true);
                } else {
                    notifications.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
            }

            @Override
            public void onFinish(Object tag) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                if (notifications.isEmpty()) {
                    showEmptyView(stateView);
                } else {
                    showContentView(stateView);
                }
            }
        }).getNotifications(String.valueOf(page));
    }

    private void openNotification(MainNotificationV2 item) {
        notificationApi.setCallback(new CampusResponseCallback<String>(String.class) {
        }).updateStatus(item.XLH, item.isEmc == 1 ? String.valueOf(item.isEmc) : "");
        if (item.isEmc != 1 && item.EXT != null && !TextUtils.isEmpty(item.EXT.getLX())) {
            if (TextUtils.isEmpty(item.EXT.getYYID())) {
                item.EXT.setYYID("");
            }
            AppJumpHelper.jumpToAppPage2(context, item.EXT);
            return;
        }
        Bundle args = new Bundle();
        args.putString("channelCode", item.channelCode);
        args.putString("xlh", item.XLH);
        args.putString("title", item.TITLE);
        args.putString("SENDTIME", item.SENDTIME);
        if (item.isEmc != 1) {
            args.putString("CONTENT", item.CONTENT);
            args.putString("SENDBY", item.SENDBY);
        }
        navigate(context, RouteKeys.routerMainNotificationDetail, args);
    }
}
