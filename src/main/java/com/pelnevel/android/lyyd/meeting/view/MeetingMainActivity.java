/*
 * Hosts meeting tabs in a ViewPager. initViews attaches an empty adapter and asks the server which
 * tabs are enabled. The reply decides whether MeetingArrangementFragment, MeetingWeekPlanFragment
 * or both are shown. If no tab exists when the request finishes, for example after a failure or
 * with both switches off, both fragments are installed as a fallback. Each time fragments are set,
 * every tab view gets a horizontal margin.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.api.MeetingApi;
import com.pelnevel.android.lyyd.meeting.entity.MeetingTab;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;

import java.util.ArrayList;
import java.util.List;

public class MeetingMainActivity extends BaseActivityEx {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    private MeetingApi meetingApi;

    @Override
    public boolean parseIntent(Intent data) {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_meeting_activity;
    }

    @Override
    public void initViews() {
        tabLayout = (TabLayout) findView(R.id.tab);
        viewPager = (ViewPager) findView(R.id.pager);

        meetingApi = new MeetingApi();

        // The adapter starts with no fragments, so getCount is 0 until setTabFragments runs.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        loadTabConfig();

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(MeetingArrangementFragment.newInstance());
        fragments.add(MeetingWeekPlanFragment.newInstance());
    }

    private void loadTabConfig() {
        meetingApi.loadTabs(new NetCallback<MeetingTab>(MeetingTab.class) {
            @Override
            public void onSuccess(String statusCode, String msg, String desc, MeetingTab result, Object action) {
                // A non-zero status or a null config leaves the tabs empty, which the zero-tab
                // check in onFinish covers.
                if (!"0".equals(statusCode) | result == null) {
                    return;
                }
                ArrayList<Fragment> fragments = new ArrayList<>();
                // Only the exact value on enables a tab. When both are on, the arrangement
                // fragment comes first.
                if ("on".equals(result.myMeeting)) {
                    fragments.add(MeetingArrangementFragment.newInstance());
                }
                if ("on".equals(result.weekplan)) {
                    fragments.add(MeetingWeekPlanFragment.newInstance());
                }
                setTabFragments(fragments);
            }

            @Override
            public void onFailure(String statusCode, String msg, String desc, Object action) {

            }

            @Override
            public void onStart(Object action) {
                super.onStart(action);
                LoadingUtil.showLoading(context, false);
            }

            @Override
            public void onFinish(Object action) {
                LoadingUtil.dismiss();
                // Zero tabs here means nothing was installed, for example both switches off or a
                // failed request, so both fragments are shown.
                if (tabLayout.getTabCount() == 0) {
                    ArrayList<Fragment> fragments = new ArrayList<>();
                    fragments.add(MeetingArrangementFragment.newInstance());
                    fragments.add(MeetingWeekPlanFragment.newInstance());
                    setTabFragments(fragments);
                }
            }
        }).requestTabs();
    }

    /**
     * Swaps in the new list, then sets a 37dp left and right margin on each tab view. The tab
     * strip is taken as TabLayout's first child, whose children are the tab views in order.
     */
    private void setTabFragments(List<Fragment> fragments) {
        pagerAdapter.setFragments(fragments);
        final ViewGroup mTabStrip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tabView = mTabStrip.getChildAt(i);
            // 设置layout_margin
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
            layoutParams.setMargins(DensityUtil2.dp2px(context, 37), 0, DensityUtil2.dp2px(context, 37), 0);
            tabView.requestLayout();
        }

    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle(getString(R.string.mobile_campus_meeting_main_title));
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public void initData() {
    }

    /**
     * Serves whatever list setFragments last installed; positions follow that list.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Titles are picked by fragment type, so a config that shows only the week-plan tab still
         * gets the second title.
         */
        static final String[] titles = {
                "\u6211\u7684\u4f1a\u8bae", "\u5468\u7a0b\u4f1a\u8bae"};
        private List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
            // TabLayout was linked with setupWithViewPager, so this change also makes it rebuild
            // its tabs from the new list.
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any fragment other than MeetingWeekPlanFragment gets the first title.
            return titles[fragments.get(position) instanceof MeetingWeekPlanFragment ? 1 : 0];
        }
    }
}
