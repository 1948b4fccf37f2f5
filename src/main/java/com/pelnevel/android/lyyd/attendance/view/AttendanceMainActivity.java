/*
 * Hosts the attendance pages in a ViewPager under the title "考勤月历" and chooses them from the
 * isBoss check made during view setup. When isBoss is "1", it adds the personal and leader
 * fragments, links the TabLayout, and draws thin dividers and wide side margins on the tabs. For
 * any other value, and on failure, it hides the tabs and shows only the personal fragment. Until
 * the response arrives, the pager has no adapter.
 */
package com.pelnevel.android.lyyd.attendance.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.attendance.entity.AttendanceIsBoss;
import com.pelnevel.android.lyyd.attendance.request.AttendanceRequest;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.inspection.AppResources;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;

import java.util.ArrayList;

public class AttendanceMainActivity extends BaseActivityEx {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The pager adapter keeps this same list, and the order of pages is personal then leader.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Titles are looked up by page index, so they must stay in the order the fragments are added.
     */
    private static final String[] titles = {
            "个人考勤记录",
            "院系月份统计",
    };
    private AttendanceRequest requester;

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.attendance_activity_main;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        super.initToolbar(holder);
        holder.setTitle("考勤月历");
    }

    @Override
    public void initViews() {
        tabLayout = (TabLayout) findView(AppResources.ViewIds.tabLayout);
        viewPager = (ViewPager) findView(AppResources.ViewIds.viewPager);
        requester = new AttendanceRequest();
        // The pager's pages and adapter are set up only inside this callback.
        checkBossStatus();
    }

    private void checkBossStatus() {
        NetCallback<AttendanceIsBoss> cb = new ObjectCallback<AttendanceIsBoss>(AttendanceIsBoss.class) {
            @Override
            public void onSuccess(String code, String msg, String result, AttendanceIsBoss entity, Object data) {
                // Only the exact string "1" counts as boss. A null or any other value takes the
                // single-page branch.
                if ("1".equals(entity.isBoss)) {
                    fragments.add(AttendancePersonalFragment.newInstance());
                    fragments.add(AttendanceLeaderFragment.newInstance());

                    // The tabs are linked before the pager has its adapter; the margin loop below
                    // runs after setAdapter and walks however many tabs exist by then.
                    tabLayout.setupWithViewPager(viewPager);

                    // The TabLayout's first child is taken as the tab strip, and the instanceof
                    // check skips the divider styling if it is not a LinearLayout.
                    View tabStrip = tabLayout.getChildAt(0);
                    if (tabStrip instanceof LinearLayout) {
                        LinearLayout layout = (LinearLayout) tabStrip;

                        //设置分割线
                        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setColor(Color.parseColor("#CECECE"));
                        // A 1 by 1 pixel grey drawable with 10 pixels of divider padding draws a
                        // short thin line between tabs.
                        drawable.setSize(1, 1);
                        layout.setDividerPadding(10);
                        layout.setDividerDrawable(drawable);
                    }

                    AttendancePagerAdapter adapter = new AttendancePagerAdapter(getSupportFragmentManager());
                    adapter.setFragments(fragments);
                    viewPager.setAdapter(adapter);

                    //间距
                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                        // Each tab view is read from the strip by index and given 48 dp left and
                        // right margins, converted to pixels for this context.
                        View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
                        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                        p.setMargins(DensityUtil2.dp2px(context, 48), 0, DensityUtil2.dp2px(context, 48), 0);
                        tabLayout.requestLayout();
                    }
                } else {
                    // Hides the tab row because there is only one page to show.
                    tabLayout.setVisibility(View.GONE);
                    fragments.add(AttendancePersonalFragment.newInstance());

                    AttendancePagerAdapter adapter = new AttendancePagerAdapter(getSupportFragmentManager());
                    adapter.setFragments(fragments);
                    viewPager.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(String code, String msg, String result, Object data) {
                // After the superclass handles the failure, this falls back to the same
                // single-page setup as a non-boss answer.
                super.onFailure(code, msg, result, data);
                tabLayout.setVisibility(View.GONE);
                fragments.add(AttendancePersonalFragment.newInstance());

                AttendancePagerAdapter adapter = new AttendancePagerAdapter(getSupportFragmentManager());
                adapter.setFragments(fragments);
                viewPager.setAdapter(adapter);
            }
        };
        requester.setIsBossCallback(cb).requestIsBoss();
    }

    @Override
    public void initData() {

    }


    /**
     * A pager adapter over the activity's fragment list; it counts as empty until setFragments is
     * called.
     */
    static class AttendancePagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;

        public AttendancePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(ArrayList<Fragment> fragments) {
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titles[position] has two entries, so it covers at most two pages; a null or empty
            // list gives no title.
            return fragments == null || fragments.isEmpty() ? null : titles[position];
        }
    }
}
