/*
 * Shows up to two semester tabs, previous and current, each backed by a ScoreMainFragment, after
 * fetching semester info. loadSemesters shows a loading indicator and requests the semesters.
 * onSuccess fills tabTitles and fragments in step, builds a comma-joined parameter string for the
 * detail screen, adds the tabs, wires detail navigation and shows the first fragment. Tab
 * positions map to the same index in fragments, so the two lists must stay aligned, and
 * switchFragment swaps fragments in one container by tag.
 */
package com.pelnevel.android.lyyd.score.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.entity.ScoreTabEntity;
import com.pelnevel.android.lyyd.score.request.ScoreDataRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * 成绩主界面
 */
public class ScoreMainActivity extends BaseActivityEx
{
    /**
     * Parallel to fragments: index i of both lists refers to the same semester.
     */
    private List<String> tabTitles;
    private List<ScoreMainFragment> fragments;
    private TabLayout tabLayout;
    private com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView stateView;
    private ScoreDataRequester requester;

    @Override
    public void initViews()
    {
        // Created before loadSemesters because its callback appends to these lists.
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        requester = new ScoreDataRequester();
        tabLayout = (TabLayout) findView(R.id.mTabLayout);
        stateView = (MultiStateView) findViewById(R.id.file_manager_app_state);

        final int normalTextColor = getResources().getColor(R.color.mobile_campus_title_text_color);
        // Normal and selected text share one color, so only the indicator marks the selected tab.
        tabLayout.setTabTextColors(normalTextColor, normalTextColor);
        final int selectedIndicatorColor = getResources().getColor(R.color.mobile_campus_main_item_bg_blue);
        tabLayout.setSelectedTabIndicatorColor(selectedIndicatorColor);

        loadSemesters();
    }

    private void loadSemesters()
    {
        // Dismissed in onFinish.
        LoadingUtil.showLoading(context, false);
        requester.setCallback(new NetCallback<ScoreTabEntity>(ScoreTabEntity.class)
        {

            @Override
            public void onSuccess(String url, String params, String consumeTime, ScoreTabEntity model, Object tag)
            {
                // With a null model no tabs are added and the empty view is shown.
                if (model == null) {
                    showEmptyView(stateView);
                    return;
                }
                final StringBuilder builder = new StringBuilder();
                // A semester gets a tab only when both XN and XQ are non-empty.
                if (model.lastSemester != null && !TextUtils.isEmpty(model.lastSemester.XN) &&
                        !TextUtils.isEmpty(model.lastSemester.XQ))
                {
                    tabTitles.add("上学期");
                    fragments.add(ScoreMainFragment.newInstance(model.lastSemester.XN, model.lastSemester.XQ));
                    // Each semester adds an XN_XQ pair; XN "a" with XQ "1" adds "a_1".
                    builder.append(model.lastSemester.XN).append("_").append(model.lastSemester.XQ);
                }
                if (model.nowSemester != null && !TextUtils.isEmpty(model.nowSemester.XN) &&
                        !TextUtils.isEmpty(model.nowSemester.XQ))
                {
                    tabTitles.add("本学期");
                    fragments.add(ScoreMainFragment.newInstance(model.nowSemester.XN, model.nowSemester.XQ));
                    // The comma is added only when a pair is already present: both semesters give
                    // "a_1,b_2", and only the current one gives "b_2".
                    builder.append(builder.length() > 0 ? "," : "").append(model.nowSemester.XN).append("_").append(model.nowSemester.XQ);
                }

                // Called after both lists are filled, so tabs are added in the same order as
                // fragments.
                setupTabs();

                if (fragments.size() > 0)
                {
                    for (ScoreMainFragment subFragment : fragments)
                    {
                        // Every fragment gets the same listener logic over the same builder, so a
                        // detail click from either tab passes every semester found.
                        subFragment.setOnDetailClickListener(new ScoreMainFragment.OnDetailClickListener()
                        {
                            @Override
                            public void onClick3()
                            {
                                final Bundle args = new Bundle();
                                args.putString("PARAMS", builder.toString());
                                navigate(context, RouteKeys.scoreStudentList, args);
                            }
                        });
                    }

                    // The tab listener is registered after the tabs are added, so the first
                    // fragment is shown here explicitly.
                    switchFragment(fragments.get(0), fragments.get(0).getFragmentKey());
                }
                //只有1个tab时，隐藏indicator
                if (tabTitles.size() <= 1)
                {
                    // Zero indicator height hides the selection marker when there is at most one
                    // tab.
                    tabLayout.setSelectedTabIndicatorHeight(0);
                }
                // The empty view appears when neither semester qualified.
                if (tabTitles.size() == 0)
                {
                    showEmptyView(stateView);
                } else
                {
                    showContentView(stateView);
                }
            }

            @Override
            public void onFailure(String url, String params, String consumeTime, Object tag)
            {
                // Failure leaves the tabs empty and shows the empty view.
                showEmptyView(stateView);
            }

            @Override
            public void onFinish(Object tag)
            {
                LoadingUtil.dismiss();
            }
        }).getSemesters();
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.mobile_campus_score_activity_score_main;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder)
    {
        super.initToolbar(toolbarHolder);

        toolbarHolder.setTitle("成绩报表");
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListeners()
    {

    }

    private void setupTabs()
    {
        for (String title : tabTitles)
        {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // Only positions 0 and 1 are handled, which matches the two fragments
                // loadSemesters can add at most.
                if (tab.getPosition() == 0)
                {
                    switchFragment(fragments.get(0), fragments.get(0).getFragmentKey());
                } else if (tab.getPosition() == 1)
                {
                    switchFragment(fragments.get(1), fragments.get(1).getFragmentKey());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
    }

    /**
     * 切换显示的fragment
     * @param fragment 要显示的fragment
     * @param key fragment的tag
     */
    private void switchFragment(Fragment fragment, String key)
    {
        // Hides every fragment the manager holds, then shows the target; switching to tab 1 the
        // first time hides tab 0's fragment and adds tab 1's under its key.
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        final List<Fragment> fragments = fm.getFragments();
        if (fragments != null)
        {
            for (Fragment fragmentTemp: fragments)
            {
                transaction.hide(fragmentTemp);

            }
        }
        final Fragment fragmentTemp = fm.findFragmentByTag(key);
        // When the tag already maps to this same instance, it is only shown again, which keeps its
        // state.
        if (fragmentTemp == fragment){
            transaction.show(fragmentTemp);
        }
        else
        {
            if (fragmentTemp != null)
            {
                // Another fragment holding the same tag is removed so the tag maps to the new
                // instance.
                transaction.remove(fragmentTemp);
            }
            transaction.add(R.id.fl_container, fragment, key);
            transaction.show(fragment);
        }
        // commitAllowingStateLoss() is asynchronous; the transaction applies on a later pass of the main thread.
        transaction.commitAllowingStateLoss();
    }
}
