/*
 * Shows a campus overview page: a banner image above six fixed module slots that are filled from
 * an index fetched by the presenter. initViews creates the presenter, looks up the banner and the
 * six slot views in a fixed order, then calls loadData. The success callback loads the banner,
 * stores the module list and calls showModules, which binds each module to the slot at the same
 * position. Tapping a slot opens the web route, with the module's name as the title and its URL
 * appended to the base host. The presenter is released in onDestroy.
 */
package com.pelnevel.android.lyyd.school.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.imageloader.DisplayOptions;
import com.pelnevel.android.lyyd.school.R;
import com.pelnevel.android.lyyd.school.entity.Index;
import com.pelnevel.android.lyyd.school.presenter.SchoolSituationPresenter;

import java.util.ArrayList;
import java.util.List;

public class SchoolSituationActivity extends BaseActivityEx {

    private SchoolSituationPresenter presenter;

    /**
     * Set only by the request callback, so it stays null until a successful response. The click
     * handlers read it again at tap time.
     */
    private List<Index.ModuleBean> modules;

    /**
     * Slot views in display order: index i of this list shows entry i of modules, so the add order
     * in initViews decides which module lands in which slot.
     */
    private List<ViewGroup> moduleViews = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_school_activity_situation;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void initData() {

    }

    /***************         界面元素相关      ****************/

    private ImageView bannerView;
    // 学校简介
    private ViewGroup introductionView;
    // 校歌
    private ViewGroup songView;
    // 校训
    private ViewGroup mottoView;
    private ViewGroup collegeView;
    // 学校标识
    private ViewGroup logoView;
    // 学校历史
    private ViewGroup historyView;

    @Override
    public void initViews() {

        // Must exist before loadData runs, because loadData uses it at once, and onDestroy
        // releases it.
        presenter = new SchoolSituationPresenter();

        bannerView = (ImageView) findViewById(R.id.school_image_view);
        introductionView = (ViewGroup) findViewById(R.id.school_introdection);
        songView = (ViewGroup) findViewById(R.id.school_song);
        mottoView = (ViewGroup) findViewById(R.id.school_motto);
        collegeView = (ViewGroup) findViewById(R.id.school_college);
        logoView = (ViewGroup) findViewById(R.id.school_logo);
        historyView = (ViewGroup) findViewById(R.id.school_history);

        // The add order fixes the mapping: modules.get(0) goes to introductionView and
        // modules.get(5) goes to historyView.
        moduleViews.add(introductionView);
        moduleViews.add(songView);
        moduleViews.add(mottoView);
        moduleViews.add(collegeView);
        moduleViews.add(logoView);
        moduleViews.add(historyView);

        loadData();
    }

    private void loadData() {
        // Only onSuccess is overridden here, so the banner and the slots change only when a
        // response succeeds.
        presenter
            .requestIndex(new ObjectCallback<Index>(Index.class) {
                @Override
                public void onSuccess(String code, String msg, String requestId, Index data, Object obj) {

                    DisplayOptions options = ImageLoader2.createOptions(
                        0,
                        R.drawable.ic_empty,
                        R.drawable.ic_empty,
                        R.drawable.ic_empty,
                        true);

                    // Expects data to be non-null, because data.banner and data.module are read
                    // without a check.
                    ImageLoader2.displayImage(0, ImageLoader2.getImageUrl(data.banner), bannerView, options);

                    modules = data.module;
                    showModules();
                }
            })
            .execute();
    }

    private void showModules(){
        // With a null or empty list, every slot keeps its layout state and no click listener is
        // attached.
        if (null == modules || modules.size() == 0){
            return;
        }

        // Modules beyond the six slots are not shown, since there are only six slots.
        for (int i = 0; i < Math.min(modules.size(), moduleViews.size()); i++){
            showModule(i);
        }
    }

    /**
     * Each slot must hold a content layout as child 0, whose child 0 is the icon ImageView and
     * child 1 is the name TextView; any other layout breaks these casts. Only slots that get a
     * module are made visible here.
     */
    private void showModule(int position){
        ViewGroup moduleView = moduleViews.get(position);
        moduleView.setVisibility(View.VISIBLE);
        ViewGroup contentLayout = (ViewGroup) moduleView.getChildAt(0);
        ImageView iconView = (ImageView) contentLayout.getChildAt(0);
        TextView moduleTextView = (TextView) contentLayout.getChildAt(1);

        final Index.ModuleBean module = modules.get(position);
        moduleTextView.setText(module.NAME);

        // A null or empty ICON hides the icon view, so only the name shows.
        if (!TextUtils.isEmpty(module.ICON)){
            iconView.setVisibility(View.VISIBLE);
            DisplayOptions options = ImageLoader2.createOptions(
                0,
                    R.drawable.ic_empty,
                    R.drawable.ic_empty,
                    R.drawable.ic_empty,
                true);
            ImageLoader2.displayImage(0, ImageLoader2.getImageUrl(module.ICON), iconView, options);
        } else {
            iconView.setVisibility(View.GONE);
        }

        moduleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The module list is read again at click time using the captured position, rather
                // than reusing the module bound above.
                Index.ModuleBean module1 = modules.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("navigationBarTitle", module1.NAME);
                // Built by plain concatenation with no separator added, so base "B" and URL "/x"
                // give "B/x".
                bundle.putString("url", NetHostConfig.getBaseUrl() + module1.URL);
                navigate(context, RouteKeys.routerWeb, bundle);
            }
        });
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        super.initToolbar(holder);
        holder.setTitle("校园概况");
    }

    @Override
    public String getPageName() {
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }
}
