/*
 * Hosts a tab strip above a pager and fills both from a list of class names. setData builds one
 * page per name, each holding a CombinedChartFragment created for that name, with the name as its
 * tab title. The pager is linked to the tabs and given an adapter that starts with zero pages;
 * setFragments then supplies the pages and notifies the adapter, so the pager and tabs pick up the
 * new count and titles.
 */
package com.pelnevel.android.lyyd.score.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.entity.ScoreFragment;
import com.pelnevel.android.lyyd.score.view.CombinedChartFragment;

import java.util.ArrayList;

public class CombinedChartView extends FrameLayout {
    private TabLayout  tabLayout;
    private ViewPager  viewPager;

    public CombinedChartView(@NonNull Context context) {
        super(context);
        init();
    }

    public CombinedChartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext())
                      .inflate(R.layout.mobile_campus_score_view_combined_chart, this, true);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    /**
     * Needs a FragmentManager that can own the page fragments. A new adapter is made on each call,
     * so calling again replaces every page, and an empty list leaves no pages and no tabs.
     */
    public void setData(FragmentManager manager, ArrayList<String> data) {
        ChartPagerAdapter chartPagerAdapter = new ChartPagerAdapter(manager);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(chartPagerAdapter);

        //根据ClassName生成对应的Fragment
        ArrayList<ScoreFragment> fragments = new ArrayList<>();
        // Each name gives its own page, so a repeated name gives two pages with the same title.
        for (String classNames : data) {
            ScoreFragment scoreFragment = new ScoreFragment();
            scoreFragment.className = classNames;
            scoreFragment.fragment = CombinedChartFragment.newInstance(classNames);
            fragments.add(scoreFragment);
        }
        chartPagerAdapter.setFragments(fragments);
    }

    static class ChartPagerAdapter extends FragmentPagerAdapter {
        ArrayList<ScoreFragment> fragments;

        public ChartPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(ArrayList<ScoreFragment> fragments) {
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position).fragment;
        }

        @Override
        public int getCount() {
            // Reports zero until setFragments runs, which lets the pager take this adapter before
            // any pages exist.
            return fragments == null ? 0 : fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            String className = fragments.get(position).className;
            // A null or empty name gives an empty tab title rather than null.
            return TextUtils.isEmpty(className) ? "" : className;
        }
    }
}
