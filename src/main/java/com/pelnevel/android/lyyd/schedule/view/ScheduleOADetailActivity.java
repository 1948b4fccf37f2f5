/*
 * Shows one schedule, fetched by scheduleXlh, as a read-only detail page. parseIntent picks the
 * key, and initViews builds the two selectors and locks input before loadDetail asks
 * SchedulePresenter for the record. The callback moves multiStateView between the loading,
 * content, empty and network-error states. A record that arrives is copied into a ScheduleDetail
 * and drawn by showDetail, which stores the reminder as an Integer tag and the importance as a
 * String tag on the two select views; showData and updateImportanceView read those tags back, so
 * each tag must keep the type written here.
 */
package com.pelnevel.android.lyyd.schedule.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.schedule.ScheduleResources;
import com.pelnevel.android.lyyd.schedule.presenter.SchedulePresenter;
import com.pelnevel.android.lyyd.schedule.entity.OaScheduleDetail;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleDetail;
import com.pelnevel.android.lyyd.schedule.widget.AddScheduleInputView;
import com.pelnevel.android.lyyd.schedule.widget.AddScheduleSelectView;

import java.util.Arrays;
import java.util.List;

public class ScheduleOADetailActivity extends BaseActivityEx{
    boolean editing =false;
    private AddScheduleInputView inputView;
    private AddScheduleSelectView notifySelectView;
    private AddScheduleSelectView importanceSelectView;
    private TextView submitView;
    private SchedulePresenter presenter;
    private TextView titleView;
    private MultiStateView multiStateView;
    private List<String> notifyItems;
    private List<String> importanceItems;
    private TextView tagView;
    /**
     * Set to true by the reminder listener when the last reminder option is picked, and to false
     * for any other option.
     */
    private boolean timeSelected = false;
    private String defaultValue = "";
    private ScheduleDetail scheduleDetail;
    /**
     * Key passed to loadOaScheduleDetail; parseIntent takes it from the "xlh" extra unless an
     * AppInfo extra supplies one.
     */
    private String scheduleXlh;
    /**
     * Importance as the 1-based string that showDetail and the importance listener write;
     * updateImportanceView prefers it to the select view's tag, e.g. "1" shows the 紧急 label.
     */
    private String colorValue;
    private AppInfo appInfo;

    @Override
    protected int getLayoutId() {
        return ScheduleResources.ScheduleLayouts.mobile_campus_schedule_activity_schedule_detail;
    }

    @Override
    public void initViews() {
        multiStateView = (MultiStateView) findView(ScheduleResources.ScheduleIds.common_multi_state_view);
        inputView = (AddScheduleInputView) findView(ScheduleResources.ScheduleIds.addScheduleInputView);
        notifySelectView = (AddScheduleSelectView) findView(ScheduleResources.ScheduleIds.selectNotifyView);
        importanceSelectView = (AddScheduleSelectView) findView(ScheduleResources.ScheduleIds.selectImportanceView);
        submitView = (TextView) findView(ScheduleResources.ScheduleIds.tvSubmit);
        titleView = (TextView) findView(ScheduleResources.ScheduleIds.tvTitle);
        tagView = (TextView) findView(ScheduleResources.ScheduleIds.schedule_item_tag);

        // 隐藏提交按钮
        submitView.setVisibility(View.GONE);
        //提醒日程
        notifyItems = Arrays.asList(getResources().getStringArray(
                ScheduleResources.ScheduleArrays.mobile_campus_schedule_notify_arrays));
        //重要程度
        importanceItems = Arrays.asList(getResources().getStringArray(
                ScheduleResources.ScheduleArrays.mobile_campus_schedule_importance_arrays));
        // setData must run before setSelect, because setSelect indexes the radio buttons that
        // setData creates. Passing 0 for the reminder list hides its option at index 1; passing 1
        // for importance keeps every option visible.
        notifySelectView.setData("日程提醒", notifyItems, 0);
        importanceSelectView.setData("重要程度", importanceItems, 1);
        inputView.setEditeable(false);
        notifySelectView.setSelect(0);
        // Preselects the last importance option, e.g. index 2 when the array holds three entries.
        importanceSelectView.setSelect(importanceItems.size() - 1);

        presenter = new SchedulePresenter();
        loadDetail();
    }

    private void loadDetail(){
        // The callback is set before loadOaScheduleDetail is called, so the presenter already
        // holds it when this request starts.
        presenter.setCallback(new ObjectCallback<OaScheduleDetail>(OaScheduleDetail.class) {
            @Override
            public void onSuccess(String s, String s1, String s2, OaScheduleDetail oaScheduleDetail, Object o) {
                // A success call that carries no object shows the empty page, not the content.
                if (oaScheduleDetail == null) {
                    showEmptyView(multiStateView);
                } else {
                    showContentView(multiStateView);
                    showDetail(toScheduleDetail(oaScheduleDetail));
                }
            }

            @Override
            public void onStart(Object o) {
                showLoadingView(multiStateView);

            }

            @Override
            public void onFailure(String s, String s1, String s2, Object o) {
                showShortToast(s1);
                // Only code -3010 in the first argument leads to the network-error page; any other
                // code shows the empty page, after a toast of the second argument.
                if (s.equals(String.valueOf(-3010))) {
                    showStateView(multiStateView, CampusPage.ERROR_NETWORK);
                } else {
                    showStateView(multiStateView, CampusPage.EMPTY);
                }
            }
        }).loadOaScheduleDetail(scheduleXlh);
    }


    /**
     * Copies the shared fields one to one. Only the times are renamed: KSSJ goes to KSRQ and JSSJ
     * to END_TIME, the two fields that AddScheduleInputView.setData shows as start and end.
     */
    private ScheduleDetail toScheduleDetail(OaScheduleDetail oaScheduleDetail){
        ScheduleDetail scheduleDetail = new ScheduleDetail();
        scheduleDetail.SCHEDULE_ID = oaScheduleDetail.SCHEDULE_ID;
        scheduleDetail.TITLE = oaScheduleDetail.TITLE;
        scheduleDetail.SCHEDULE_CONTENT = oaScheduleDetail.SCHEDULE_CONTENT;
        scheduleDetail.SCHEDULE_COLOR = oaScheduleDetail.SCHEDULE_COLOR;
        scheduleDetail.TASK_TYPE = oaScheduleDetail.TASK_TYPE;
        scheduleDetail.SCHEDULE_REMIND = oaScheduleDetail.SCHEDULE_REMIND;
        scheduleDetail.SCHEDULE_TYPE = oaScheduleDetail.SCHEDULE_TYPE;
        scheduleDetail.TASK_ID = oaScheduleDetail.TASK_ID;
        scheduleDetail.LOCATE = oaScheduleDetail.LOCATE;
        scheduleDetail.KSRQ = oaScheduleDetail.KSSJ;
        scheduleDetail.END_TIME = oaScheduleDetail.JSSJ;
        return scheduleDetail;
    }

    private void showDetail(ScheduleDetail data){
        scheduleDetail = data;
        titleView.setText(data.TITLE);
        // The reminder is stored as an Integer because AddScheduleSelectView.showData and
        // showEditData unbox it. A missing or non-numeric value falls back to 0, and the value
        // then indexes notifyItems, e.g. "1" shows the second entry.
        if (TextUtils.isEmpty(data.SCHEDULE_REMIND) || !TextUtils.isDigitsOnly(data.SCHEDULE_REMIND)) {
            notifySelectView.setTag(0);
        } else {
            int remind = Integer.parseInt(data.SCHEDULE_REMIND);
            notifySelectView.setTag(remind);
            // showData draws value 2 as a time instead of a list item, so any stored REMIND_TIME
            // is put on the time view.
            if (remind == 2) {
                if (!TextUtils.isEmpty(data.REMIND_TIME)) {
                    notifySelectView.setTime(data.REMIND_TIME);
                }
            }
        }
        // The tag is SCHEDULE_COLOR minus 1 as a String, e.g. "3" gives tag "2" while colorValue
        // keeps "3"; missing or non-numeric input sets both to "2".
        if (TextUtils.isEmpty(data.SCHEDULE_COLOR) || !TextUtils.isDigitsOnly(data.SCHEDULE_COLOR)) {
            colorValue = "2";
            importanceSelectView.setTag("2");
        } else {
            importanceSelectView.setTag(String.valueOf(Integer.parseInt(data.SCHEDULE_COLOR)-1));
            colorValue = data.SCHEDULE_COLOR;
        }
        // These must follow the tag setup above, because both read the tags back to choose what to
        // show.
        updateNotifyView(false);
        updateImportanceView(false);
        inputView.setEdTitleVisible(View.GONE);
        inputView.setData(data);
        inputView.setEditeable(false);
        notifySelectView.setEditeable(false);
        importanceSelectView.setEditeable(false);
    }


    private void updateNotifyView(boolean editing) {
        if (editing) {
            notifySelectView.showEditData();
        } else {
            notifySelectView.showData();
        }
    }

    /**
     * In edit mode this checks the button for colorValue minus 1, falling back to the tag and then
     * to the last option. In display mode it shows 紧急 for "1" and 重要 for "2", hides the label for
     * any other value, and hides the selector itself.
     */
    private void updateImportanceView(boolean editing) {
        if (editing) {
            importanceSelectView.setVisibility(View.VISIBLE);
            String tag;
            if (!TextUtils.isEmpty(colorValue)){
                tag = String.valueOf(Integer.parseInt(colorValue)-1);
            } else {
                tag = (String) importanceSelectView.getTag();
            }
            if (TextUtils.isEmpty(tag) || !TextUtils.isDigitsOnly(tag)) {
                importanceSelectView.setSelect(importanceItems.size() - 1);
            } else {
                int index = Integer.parseInt(tag);
                importanceSelectView.setSelect(index);
            }
        } else {
            String tag = (String) importanceSelectView.getTag();
            String textColor;
            if (!TextUtils.isEmpty(colorValue)){
                textColor = colorValue;
            } else {
                // Reached only when colorValue is empty; the tag must then be a 0-based digit
                // string, e.g. "1" becomes "2" and shows 重要.
                textColor = String.valueOf(Integer.parseInt(tag)+1);
            }

            if ("1".equals(textColor)) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText("紧急");
            } else if ("2".equals(textColor)) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText("重要");
            } else {
                tagView.setVisibility(View.GONE);
            }
            importanceSelectView.setVisibility(View.GONE);
        }
    }


    @Override
    public void initData() {
        // 选择日程提醒
        notifySelectView.setOnSelectedListener(new AddScheduleSelectView.OnSelectedListener() {
            @Override
            public void onItemSelected(String str, int pos) {
                // Stores the position as an Integer, the same type showDetail uses, so showData
                // can unbox it.
                notifySelectView.setTag(pos);
                // Only the last option shows the time picker; hideTimeView drops any time value
                // picked earlier.
                if (pos == notifyItems.size() - 1) {
                    timeSelected = true;
                    notifySelectView.showTimeView();
                } else {
                    timeSelected = false;
                    notifySelectView.hideTimeView();
                }
            }
        });

        //选择日程重要性
        importanceSelectView.setOnSelectedListener(new AddScheduleSelectView.OnSelectedListener() {
            @Override
            public void onItemSelected(String str, int pos) {
                // Both fields get the 1-based value, e.g. the first option (pos 0) stores "1";
                // updateImportanceView reads colorValue first.
                importanceSelectView.setTag(String.valueOf(pos+1));
                colorValue = String.valueOf(pos+1);
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    public boolean parseIntent(Intent intent) {
        // An AppInfo extra overrides the "xlh" extra when present; the method returns true in
        // every case.
        scheduleXlh = intent.getStringExtra("xlh");
        appInfo = (AppInfo)intent.getSerializableExtra("appInfo");
        if (appInfo!=null) {
            scheduleXlh = appInfo.getXLH();
        }
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("日程详情");
    }

    @Override
    protected void onDestroy() {
        // presenter is created only in initViews, hence the null check.
        if (presenter!=null){
            presenter.cancel();
        }
        super.onDestroy();
    }
}
