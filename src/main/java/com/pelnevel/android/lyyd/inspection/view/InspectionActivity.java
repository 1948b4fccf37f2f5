/*
 * Shows one inspection round building by building and lets the user score more rooms. After
 * parseIntent stores the round's serial, initData asks the API for building names, builds one
 * clickable tab per name and selects the first. selectBuilding stores the name in ldmc, recolors
 * the tabs and loads that building's summary and checked rooms into details and the adapter, which
 * stay aligned row for row. Tapping a row opens NewAddRecordActivity for that room's evaluation;
 * submit needs a room number, launches the camera, and an OK photo leads to the add-record route,
 * after which an OK result reloads the current building.
 */
package com.pelnevel.android.lyyd.inspection.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.inspection.AppResources;
import com.pelnevel.android.lyyd.inspection.entity.Ldmc;
import com.pelnevel.android.lyyd.inspection.entity.RecordsDetail;
import com.pelnevel.android.lyyd.inspection.request.InspectionApi;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.path.PathConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.PhotoPicker.utils.ImageCaptureManager;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 一次查寝的详情：按楼栋看已检查的寝室和评分，点开寝室看评价；拍照给新的寝室评分
 */
public class InspectionActivity extends BaseActivityEx {
    /**
     * Request codes for the camera and for the record screens; onActivityResult branches on them,
     * so the two values must stay different.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_RECORD = 2;
    /**
     * Read from the "recordXlh" extra and sent with every request on this screen; parseIntent
     * returns true even when the extra is absent, so it can be null.
     */
    private String recordXlh;
    private String recordName;
    /**
     * Name of the selected building; it stays null until selectBuilding first runs, so the rank
     * button and the photo flow send null if pressed before the building list arrives.
     */
    private String ldmc;
    private LinearLayout buildingLayout;
    private TextView summaryText;
    private EditText dormitoryInput;
    private ListView listView;
    private MultiStateView stateView;
    private ArrayAdapter<String> adapter;
    /**
     * Holds the same rooms as the adapter in the same order, because the row click uses its
     * position as an index into this list.
     */
    private final ArrayList<RecordsDetail.CheckDetail> details = new ArrayList<>();
    private ImageCaptureManager captureManager;
    private InspectionApi api;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.inspection_activity_detail;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        recordXlh = intent.getStringExtra("recordXlh");
        recordName = intent.getStringExtra("recordName");
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        // recordName comes straight from the intent, so a missing extra leaves the title null.
        toolbarHolder.setTitle(recordName);
        toolbarHolder.setRightText("排行榜").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("recordXlh", recordXlh);
                bundle.putString("ldmc", ldmc);
                // Passes the currently selected building, so the rank list always shows the
                // building whose tab is highlighted at the moment of the click.
                navigate(context, RouteKeys.inspectionRankList, bundle);
            }
        });
    }

    @Override
    public void initViews() {
        buildingLayout = (LinearLayout) findView(AppResources.ViewIds.layoutContainer);
        summaryText = (TextView) findView(AppResources.ViewIds.tvTips);
        dormitoryInput = (EditText) findView(AppResources.ViewIds.edContent);
        listView = (ListView) findView(AppResources.ViewIds.listView);
        stateView = (MultiStateView) findView(AppResources.ViewIds.common_multi_state_view);
        // The adapter wraps its own new list; selectBuilding fills it with clear and add, never by
        // replacing the adapter.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        captureManager = new ImageCaptureManager(context);
        api = new InspectionApi();
    }

    @Override
    public void initData() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, NewAddRecordActivity.class);
                // The true "comment_state" flag and the row's xlh tell NewAddRecordActivity to
                // open an existing evaluation rather than create one; these key strings must match
                // the ones that screen reads.
                intent.putExtra("comment_state", true);
                intent.putExtra("recorddetailxlh", details.get(position).xlh);
                intent.putExtra("dormitory_name", details.get(position).qsh);
                // Started with REQUEST_RECORD, so an OK result from viewing an evaluation also
                // clears the input and reloads the building.
                startActivityForResult(intent, REQUEST_RECORD);
            }
        });
        findView(AppResources.ViewIds.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The room number is checked before the camera opens; an empty or blank-only input
                // shows a toast and stops here.
                if (TextUtils.isEmpty(dormitoryInput.getText().toString().trim())) {
                    showShortToast("请输入寝室号");
                    return;
                }
                try {
                    // If createCaptureIntent throws IOException the camera is never started and
                    // the user only sees a toast.
                    startActivityForResult(captureManager.createCaptureIntent(context), REQUEST_TAKE_PHOTO);
                } catch (IOException e) {
                    showShortToast("无法拍照");
                }
            }
        });
        // Building tabs are requested once, when the screen starts; later reloads call
        // selectBuilding only.
        api.getLdmcList(recordXlh, new ListCallback<Ldmc>(Ldmc.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<Ldmc> result, Object tag) {
                // Old tabs are removed first so a repeated load does not add a second set.
                buildingLayout.removeAllViews();
                // The loop variable is final so each tab's click listener keeps its own building
                // name.
                for (final Ldmc building : result) {
                    TextView tab = new TextView(context);
                    tab.setText(building.ldmc);
                    // These padding values are raw pixels, so the tab size changes with screen
                    // density.
                    tab.setPadding(30, 20, 30, 20);
                    tab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectBuilding(building.ldmc);
                        }
                    });
                    buildingLayout.addView(tab);
                }
                // With no buildings nothing is selected: ldmc stays null, no detail request is
                // sent and the state view is left unchanged.
                if (!result.isEmpty()) {
                    selectBuilding(result.get(0).ldmc);
                }
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                // On failure only a toast is shown; no tabs are built and no building is loaded.
                showShortToast(msg);
            }
        });
    }

    /**
     * Sets ldmc before the request so the rank button and photo flow use the new building at once,
     * then finds the tab to highlight by comparing its text with the name, so two tabs with the
     * same text would both be highlighted.
     */
    private void selectBuilding(String name) {
        ldmc = name;
        for (int i = 0; i < buildingLayout.getChildCount(); i++) {
            TextView tab = (TextView) buildingLayout.getChildAt(i);
            // For tabs "A", "B", "C" and name "B", only B gets the highlight color and A and C the
            // normal color.
            tab.setTextColor(name.equals(tab.getText().toString()) ? Color.parseColor("#FF1B68B7") : Color.parseColor("#FF333333"));
        }
        api.getRecordsDetail(recordXlh, ldmc, new NetCallback<RecordsDetail>(RecordsDetail.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, RecordsDetail result, Object tag) {
                // For ldmc "1号楼", yjcs 12, qszs 40 and pjf "85.5" this shows
                // "1号楼：已检查12/40间，平均分85.5".
                summaryText.setText(result.ldmc + "：已检查" + result.yjcs + "/" + result.qszs + "间，平均分" + result.pjf);
                // details and the adapter are cleared together so row positions keep matching list
                // indexes.
                details.clear();
                adapter.clear();
                details.addAll(result.details);
                for (RecordsDetail.CheckDetail detail : details) {
                    // A room "301" with ztqk "90" and jcsj "10:30" becomes "301寝室    90分
                    // 10:30".
                    adapter.add(detail.qsh + "寝室    " + detail.ztqk + "分    " + detail.jcsj);
                }
                if (details.isEmpty()) {
                    showEmptyView(stateView);
                } else {
                    showContentView(stateView);
                }
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                // On failure the rooms from the last load stay on screen and the state view is not
                // changed.
                showShortToast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so backing out of the camera or a record screen changes
        // nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // 拍好的照片作为新记录的第一张图片
            PathConstants.currentTakePhotoPath = captureManager.getCurrentPhotoPath();
            Bundle bundle = new Bundle();
            // This screen uses the lowercase "recordxlh" key here, unlike the "recordXlh" key it
            // reads itself; the receiving screen's key must match exactly.
            bundle.putString("recordxlh", recordXlh);
            bundle.putString("ldmc", ldmc);
            // The room number is read again from the input at this point, after the camera
            // returns.
            bundle.putString("dormitory_name", dormitoryInput.getText().toString().trim());
            // Started with REQUEST_RECORD so a saved record comes back to the branch below.
            navigateForResult(context, RouteKeys.inspectionAddRecord, bundle, REQUEST_RECORD);
        } else if (requestCode == REQUEST_RECORD) {
            // Clearing the input readies the next room, and reloading the same building brings in
            // the new score and checked count.
            dormitoryInput.setText("");
            selectBuilding(ldmc);
        }
    }
}
