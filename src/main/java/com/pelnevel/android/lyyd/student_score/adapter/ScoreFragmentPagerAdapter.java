/*
 * Feeds a replaceable list of card fragments to a ViewPager. FragmentStatePagerAdapter keeps only
 * nearby pages alive and saves the state of the others.
 */
package com.pelnevel.android.lyyd.student_score.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 评语卡片的翻页
 */
public class ScoreFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public ScoreFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Swaps the whole list and notifies the pager. The list starts empty, so getCount returns 0
     * until the first call.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
