/*
 * Lists inspection rounds and lets the user create, rename or delete them. loadRecords fetches all
 * rounds, rebuilds records and the adapter in step, and picks the empty, content or error view;
 * every create, rename or delete refreshes by calling it again rather than editing the list
 * locally. A tap opens the round's detail screen for a result, and any return from it reloads so
 * checked counts stay current. askName is the shared text prompt, and NameListener carries the
 * trimmed name back.
 */
package com.pelnevel.android.lyyd.inspection.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.inspection.AppResources;
import com.pelnevel.android.lyyd.inspection.entity.CheckRecord;
import com.pelnevel.android.lyyd.inspection.entity.DormitoryCheckRecords;
import com.pelnevel.android.lyyd.inspection.request.InspectionApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;

/**
 * 查寝记录：各次查寝的列表，可新建、改名和删除，点开看各楼栋的检查情况
 */
public class InspectionRecordActivity extends BaseActivityEx {
    /**
     * Request code for the detail screen; onActivityResult reloads only for this code.
     */
    private static final int REQUEST_DETAIL = 1;
    private ListView listView;
    private MultiStateView stateView;
    private ArrayAdapter<String> adapter;
    /**
     * Kept in the same order as the adapter rows so click and long-press positions index into it.
     */
    private final ArrayList<CheckRecord> records = new ArrayList<>();
    private InspectionApi api;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.inspection_activity_list;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("查寝记录");
        // setRightText returns the TextView it shows, which is used directly as the create button.
        TextView addButton = toolbarHolder.setRightText("新建");
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt starts empty; whatever is confirmed, including an empty string, is
                // sent unchanged.
                askName("新建查寝", "", new NameListener() {
                    @Override
                    public void onName(String name) {
                        api.addRecords(name, new NetCallback<DormitoryCheckRecords>(DormitoryCheckRecords.class) {
                            @Override
                            public void onSuccess(String code, String msg, String desc, DormitoryCheckRecords result, Object tag) {
                                // The created round in the response is ignored and the whole list
                                // is fetched again, so the new row appears in server order.
                                loadRecords();
                            }

                            @Override
                            public void onFailure(String code, String msg, String desc, Object tag) {
                                showShortToast(msg);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void initViews() {
        listView = (ListView) findView(AppResources.ViewIds.listView);
        stateView = (MultiStateView) findView(AppResources.ViewIds.common_multi_state_view);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        api = new InspectionApi();
    }

    @Override
    public void initData() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // These keys match the ones InspectionActivity.parseIntent reads, so renaming
                // either side breaks the detail screen's title and requests.
                bundle.putString("recordXlh", records.get(position).xlh);
                bundle.putString("recordName", records.get(position).jcjlmc);
                // Started for a result so returning from the detail screen triggers a reload.
                navigateForResult(context, RouteKeys.inspectionDetail, bundle, REQUEST_DETAIL);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showOptions(records.get(position));
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });
        // First load once the click listeners are in place.
        loadRecords();
    }

    private void loadRecords() {
        api.getCheckRecords(new ListCallback<CheckRecord>(CheckRecord.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<CheckRecord> result, Object tag) {
                records.clear();
                adapter.clear();
                // A null list is treated as empty, which ends up showing the empty view.
                if (result != null) {
                    records.addAll(result);
                }
                for (CheckRecord record : records) {
                    // A round "第一次" created at "2020-01-01" with jcs 5 shows two lines, the second
                    // "2020-01-01    已检查5间".
                    adapter.add(record.jcjlmc + "\n" + record.cjsj + "    已检查" + record.jcs + "间");
                }
                if (records.isEmpty()) {
                    showEmptyView(stateView);
                } else {
                    showContentView(stateView);
                }
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
                // After a failure the previous rows stay in records and the adapter, hidden behind
                // the error view.
                showErrorView(stateView);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 查寝详情里新评分的寝室计入已检查间数
        if (requestCode == REQUEST_DETAIL) {
            // The result code is not checked: InspectionActivity never calls setResult, so leaving
            // it by back still returns here and refreshes the checked counts.
            loadRecords();
        }
    }

    /**
     * 长按一条记录：改名或删除
     */
    private void showOptions(final CheckRecord record) {
        // One callback serves both rename and delete; its String result is ignored and success
        // just reloads the list.
        final NetCallback<String> reload = new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, String result, Object tag) {
                loadRecords();
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
            }
        };
        new AlertDialog.Builder(context).setItems(new String[]{"重命名", "删除"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 is rename; every other index deletes.
                if (which == 0) {
                    // The prompt is prefilled with the current name so the user edits rather than
                    // retypes it.
                    askName("重命名", record.jcjlmc, new NameListener() {
                        @Override
                        public void onName(String name) {
                            api.updateRecordName(name, record.xlh, reload);
                        }
                    });
                } else {
                    // Deletion is sent right away with no confirmation step.
                    api.deleteRecords(record.xlh, reload);
                }
            }
        }).show();
    }

    /**
     * Shows a dialog with one text field; only the confirm button calls the listener, with the
     * trimmed text, which may be empty, while cancel just closes the dialog.
     */
    private void askName(String title, String name, final NameListener listener) {
        final EditText input = new EditText(context);
        input.setText(name);
        new AlertDialog.Builder(context).setTitle(title).setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onName(input.getText().toString().trim());
                    }
                }).show();
    }

    /**
     * Receives the confirmed text from askName.
     */
    private interface NameListener {
        void onName(String name);
    }
}
