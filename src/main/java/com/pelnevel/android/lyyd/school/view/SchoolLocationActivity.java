/*
 * Shows the current user's location sign-in records in a pull-to-refresh list and lets them sign
 * in with their current position. On start, loadPermission asks the server whether the feature is
 * open for this user. Only when both the response code and ZT are "0" does it store the allowed
 * time window, decide whether the sign-in header is attached, and call loadRecords. Tapping the
 * header requests a permission, then startLocating gets a fix from LocationService and
 * submitSignIn posts the address. The page counter, the adapter data and the header's attachment
 * are shared by these callbacks, and LocationService is released in onDestroy.
 */
package com.pelnevel.android.lyyd.school.view;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.entity.LocationEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.listener.LocationListener;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.sdk.ILBSSdkFactory;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.service.LocationService;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.school.R;
import com.pelnevel.android.lyyd.school.adapter.LocationRecordAdapter;
import com.pelnevel.android.lyyd.school.api.PunchCardApi;
import com.pelnevel.android.lyyd.school.entity.LocationPermission;
import com.pelnevel.android.lyyd.school.entity.LocationRecord;
import com.pelnevel.android.lyyd.school.preference.StudentLocationPrefs;
import com.pelnevel.android.lyyd.school.util.PunchCardTimeUtil;
import com.pelnevel.android.lyyd.school.widget.LocationHeaderView;

import java.util.ArrayList;
import java.util.List;

public class SchoolLocationActivity extends BaseActivityEx {

    private ListView listView;
    private PullToRefreshLayout refreshLayout;
    private MultiStateView stateView;
    private LocationRecordAdapter adapter;
    private LocationHeaderView headerView;
    private PunchCardApi presenter;
    /**
     * Only decides whether a successful record load replaces the list (1) or appends to it
     * (anything else). Pull-to-refresh resets it to 1 and load-more increments it; it is not
     * passed to the request.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_school_activity_location;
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
    public void initViews() {
        listView = (ListView) findView(R.id.common_refresh_lv);
        refreshLayout = (PullToRefreshLayout) findView(R.id.common_refresh_layout);
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        // Pull-up loading starts disabled, so only a pull-down refresh triggers reloading from the
        // gesture layout.
        refreshLayout.setPullUpToLoadEnable(false);

        listView.setDivider(null);
        adapter = new LocationRecordAdapter();
        // A single header instance is created and then attached or detached as the sign-in state
        // changes, so removeHeaderView always receives the same object that was added.
        headerView = new LocationHeaderView(context);
        listView.setAdapter(adapter);
        presenter = new PunchCardApi();

        // Must run after the presenter and the views exist, because its callbacks use the
        // presenter, stateView, listView and headerView.
        loadPermission();
    }

    private void loadPermission() {
        presenter.loadOpenPermission(new ObjectCallback<LocationPermission>(LocationPermission.class) {
            @Override
            public void onSuccess(String code, String message, String extra, LocationPermission info, Object request) {
                // A non-"0" response code or a ZT other than "0" both end on the empty view, and
                // records are never loaded in those cases.
                if ("0".equals(code)) {
                    if ("0".equals(info.ZT)) {
                        showContentView(stateView);
                        StudentLocationPrefs.setStartTime(info.setTime);
                        StudentLocationPrefs.setEndTime(info.endTime);
                        // The sign-in header is shown only when not yet punched, inside the allowed period, and for user types other than "2"
                        if (!info.punchCardStatus && PunchCardTimeUtil.isInPunchCardPeriod(info.setTime, info.endTime) && !"2".equals(UserManager.getUser().getUserType())) {
                            listView.addHeaderView(headerView);
                        } else {
                            listView.removeHeaderView(headerView);
                        }
                        // Records are requested only after the header decision, so the header
                        // count checked in loadRecords' onFinish already reflects that decision.
                        loadRecords();
                    } else {
                        showEmptyView(stateView);
                    }
                } else {
                    showEmptyView(stateView);
                }
            }

            @Override
            public void onFailure(String code, String message, String extra, Object info) {
                super.onFailure(code, message, extra, info);
                showEmptyView(stateView);
            }

        });
    }

    private void loadRecords() {
        presenter.loadPunchCardRecords(new ListCallback<LocationRecord>(LocationRecord.class) {
            @Override
            public void onFinish(Object request) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // The empty view appears only when there is no header and no records. With the
                // header attached and zero records, the list stays visible so the user can still
                // sign in.
                if (listView.getHeaderViewsCount() == 0 && adapter.getData().size() == 0) {
                    showEmptyView(stateView);
                }
            }

            @Override
            public void onSuccess(String code, String message, String extra, ArrayList<LocationRecord> info, Object request) {
                // A non-"0" code or a null list leaves the adapter unchanged.
                if ("0".equals(code) && info != null) {
                    // On page 1 the old rows are cleared first, so a refresh replaces them; on
                    // later pages the new rows are appended after them.
                    if (page == 1) {
                        adapter.clearData();
                    }
                    adapter.addData(info);
                }
            }

            @Override
            public void onFailure(String code, String message, String extra, Object info) {
                // Failure only shows the server message; the rows already in the adapter are kept.
                BaseToastUtil.showIfTopActivity(context, message);
            }
        });

    }

    @Override
    public void initListeners() {

        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next successful load replace the list instead of
                // appending to it.
                page = 1;
                refreshLayout.setPullUpToLoadEnable(false);
                loadRecords();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadRecords();
            }
        });

        headerView.setOnLocationListener(new LocationHeaderView.OnLocationListener() {
            @Override
            public void onClick(View view) {
                // startLocating runs only when the permission is granted; a denial does nothing
                // here, and the header stays in place.
                requestPermission(124, new PermissionListenerAdapter() {
                    @Override
                    public void onPermissionsGranted(int code, List<String> permissions) {
                        startLocating();
                    }
                });
            }
        });
    }

    private void startLocating() {
        // The location service is initialised with the AMAP SDK type on every tap, before each
        // location request.
        LocationService.init(context, ILBSSdkFactory.LSBTYPE.AMAP);
        LocationService.requestLocation(new LocationListener() {
            @Override
            public void onLocationChanged(LocationEntity locationInfo) {
                String address = locationInfo.getAddr();
                LogUtil.log(SchoolLocationActivity.class, "手动签到定位成功！" + address);
                // Only the address string from the location entity is sent; no coordinates are
                // passed on.
                submitSignIn(locationInfo.getAddr());
            }

            @Override
            public void onLocationFailed() {
                LogUtil.log(SchoolLocationActivity.class, "手动签到定位失败！");
                // On failure nothing changes on screen except the toast, so the user can tap the
                // header again.
                BaseToastUtil.showIfTopActivity(context, "定位失败!");
            }
        });
    }

    private void submitSignIn(String address) {
        presenter.addPunchCardRecord(address, new ObjectCallback<LocationRecord>(LocationRecord.class) {

            @Override
            public void onSuccess(String code, String message, String extra, LocationRecord info, Object request) {
                if ("0".equals(code)) {
                    // The header is removed only when the code is "0", which stops a second
                    // sign-in from this screen.
                    listView.removeHeaderView(headerView);
                }
                if (info != null) {
                    // The returned record is prepended whenever it is non-null, whatever the code.
                    // Because it goes in at index 0, the newest sign-in shows first without a
                    // reload.
                    adapter.getData().add(0, info);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String code, String message, String extra, Object info) {
                super.onFailure(code, message, extra, info);
                BaseToastUtil.showIfTopActivity(context, message);
                // After a failed sign-in the records are reloaded from the server. Page is not
                // reset, so the reload clears the old rows only if page is still 1.
                loadRecords();
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so location requests started from this screen are released
        // when it closes.
        LocationService.release();
    }

    @Override
    public void initToolbar(ToolbarHolder toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("我的签到");
    }
}
