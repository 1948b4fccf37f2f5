package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.AppEnvironment;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.adapter.CommonAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.adapter.ViewHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileOpenUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;
import com.pelnevel.android.report.mobile_campus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文件管理：应用下载的文件，新的在前；点击用其他应用打开，长按删除
 */
public class FileManagerActivity extends BaseActivityEx {
    private final List<File> files = new ArrayList<>();
    private CommonAdapter<File> adapter;
    private MultiStateView stateView;

    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_lv_rl_toolbar;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle("文件管理");
    }

    @Override
    public void initViews() {
        stateView = findView(R.id.common_multi_state_view);
        findView(R.id.common_refresh_layout).setEnabled(false);
        ListView listView = findView(R.id.common_refresh_lv);
        adapter = new CommonAdapter<File>(context, files, R.layout.mobile_campus_view_message_item) {
            @Override
            public void convert(ViewHolder viewHolder, File item, int position) {
                ((TextView) viewHolder.getView(R.id.tvTitle)).setText(item.getName());
                ((TextView) viewHolder.getView(R.id.tvDate)).setText(Formatter.formatFileSize(context, item.length()));
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = FileOpenUtil.getOpenFileIntent(files.get(position).getAbsolutePath());
                try {
                    if (intent == null) {
                        throw new ActivityNotFoundException();
                    }
                    openActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showShortToast("找不到与此类文件关联的应用");
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new ConfirmDialog(context, "删除“" + files.get(position).getName() + "”？", new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        files.get(position).delete();
                        loadFiles();
                    }
                }).show();
                return true;
            }
        });
        loadFiles();
    }

    private void loadFiles() {
        files.clear();
        File[] list = new File(AppEnvironment.downloadDir).listFiles();
        if (list != null) {
            files.addAll(Arrays.asList(list));
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        adapter.notifyDataSetChanged();
        if (files.isEmpty()) {
            showEmptyView(stateView);
        } else {
            showContentView(stateView);
        }
    }
}
