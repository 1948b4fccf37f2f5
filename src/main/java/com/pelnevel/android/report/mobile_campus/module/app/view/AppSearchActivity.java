/*
 * A screen that filters the apps passed in the "data" extra by name as the user types, and opens
 * the app that is tapped. With an empty box it lists the recent apps from RecentAppCache instead,
 * and it refreshes them on resume so apps opened meanwhile appear. Both modes fill the single
 * shown list that backs the ListView. Every tapped app is added to the recent cache before the
 * jump.
 */
package com.pelnevel.android.report.mobile_campus.module.app.view;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.report.YDReportUtil;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.adapter.CommonAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.adapter.ViewHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.SimpleTextWatcher;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.commond.CampusImageUrls;
import com.pelnevel.android.report.mobile_campus.module.app.cache.RecentAppCache;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用搜索：在工作台传来的应用（"data"）中按名称查找；没有输入时列出最近打开的应用
 */
public class AppSearchActivity extends BaseActivityEx {
    private final RecentAppCache recentAppCache = new RecentAppCache();
    /**
     * Filled in place by search; the adapter is built over this same list object, so it must not
     * be replaced.
     */
    private final List<YDAPPInfo.DATABean> shown = new ArrayList<>();
    /**
     * Starts empty, so if no extra arrives every keyword search finds nothing.
     */
    private ArrayList<YDAPPInfo.DATABean> apps = new ArrayList<>();
    private CommonAdapter<YDAPPInfo.DATABean> adapter;
    private TextView tipsView;

    @Override
    @SuppressWarnings("unchecked")
    public boolean parseIntent(Intent intent) {
        // A missing extra keeps the empty list. The cast is unchecked, and the intent is always
        // accepted.
        if (intent.getSerializableExtra("data") != null) {
            apps = (ArrayList<YDAPPInfo.DATABean>) intent.getSerializableExtra("data");
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_app_search;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle("搜索应用");
    }

    @Override
    public void initViews() {
        tipsView = findView(R.id.tvTips);
        ListView listView = findView(R.id.common_rl_lv);
        // Each row shows the icon loaded from the item's YYTB path and its YYMC name.
        adapter = new CommonAdapter<YDAPPInfo.DATABean>(context, shown, R.layout.mobile_campus_app_category_item) {
            @Override
            public void convert(ViewHolder viewHolder, YDAPPInfo.DATABean item, int position) {
                ImageLoader2.displayImage(0, CampusImageUrls.imageUrl(item.getYYTB()), (ImageView) viewHolder.getView(R.id.imgIcon), ImageLoader2.createOptions(false));
                ((TextView) viewHolder.getView(R.id.tvName)).setText(item.getYYMC());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // shown holds exactly the rows on screen, so the list position indexes it
                // directly.
                YDAPPInfo.DATABean app = shown.get(position);
                // Stored before the jump, so the app is already in the recent list when this
                // screen resumes with an empty box.
                recentAppCache.addRecentApp(app);
                YDReportUtil.INSTANCE.recordClick(app.getYYID(), "");
                AppJumpHelper.jumpToAppPage2(context, app);
            }
        });
        ((EditText) findView(R.id.etSearch)).addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so input made only of spaces counts as empty and shows
                // recent apps.
                search(s.toString().trim());
            }
        });
        // The first fill runs only after the adapter and tipsView exist, because search uses both.
        search("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter check keeps search from running before initViews has built the views. Only
        // an empty box is refreshed, so typed results stay as they are.
        if (adapter != null && ((EditText) findView(R.id.etSearch)).getText().length() == 0) {
            search("");
        }
    }

    private void search(String keyword) {
        shown.clear();
        // An empty keyword lists recent apps, and a null result from the cache counts as none.
        if (keyword.isEmpty()) {
            List<YDAPPInfo.DATABean> recent = recentAppCache.getRecentApps();
            if (recent != null) {
                shown.addAll(recent);
            }
            // The heading is left blank when there are no recent apps.
            tipsView.setText(shown.isEmpty() ? "" : "最近使用");
        } else {
            for (YDAPPInfo.DATABean app : apps) {
                // A case-sensitive substring match on the name: "ab" matches "xaby" but not
                // "xABy", and apps with a null name never match.
                if (app.getYYMC() != null && app.getYYMC().contains(keyword)) {
                    shown.add(app);
                }
            }
            tipsView.setText(shown.isEmpty() ? "没有找到相关应用" : "搜索结果");
        }
        // One redraw covers both modes.
        adapter.notifyDataSetChanged();
    }
}
