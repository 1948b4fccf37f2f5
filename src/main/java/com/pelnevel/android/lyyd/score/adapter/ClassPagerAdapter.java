/*
 * Backs a fragment pager from a list of ScoreFragment entries, each giving the page's fragment and
 * its title, which is taken from className.
 */
package com.pelnevel.android.lyyd.score.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelnevel.android.lyyd.score.entity.ScoreFragment;

import java.util.ArrayList;

/**
 * 班级成绩
 */

public class ClassPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<ScoreFragment> fragments;

    public ClassPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(ArrayList<ScoreFragment> fragments) {
        // Keeps the caller's list reference rather than a copy, then calls notifyDataSetChanged so
        // the pager asks for getCount again.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).className;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position).fragment;
    }

    @Override
    public int getCount() {
        // Until setFragments runs, the list is null, so the count is 0 and the pager has no pages.
        return fragments == null ? 0 : fragments.size();
    }
}
