/*
 * Lists students by class. Classes are fetched with the PARAMS string from the intent, and each
 * becomes a StudentListFragment page in a ViewPager whose tab gets a custom view. parseIntent
 * turns a missing PARAMS into an empty string. initViews wires the pager to the tabs and then
 * loads the classes. The search text opens the search screen with the same params.
 */
package com.pelnevel.android.lyyd.score.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.adapter.ClassPagerAdapter;
import com.pelnevel.android.lyyd.score.entity.ClassAndId;
import com.pelnevel.android.lyyd.score.entity.ScoreFragment;
import com.pelnevel.android.lyyd.score.request.HistoryRecordCleaner;

import java.util.ArrayList;

/**
 * 学生列表
 */
public class StudentListActivity extends BaseActivityEx
{
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Holds one page per class; its page titles label the tabs.
     */
    private ClassPagerAdapter pagerAdapter;
    private HistoryRecordCleaner requester;
    private TextView searchView;
    private String params;

    @Override
    public boolean parseIntent(Intent intent)
    {
        params = intent.getStringExtra("PARAMS");
        // A null or empty extra becomes "", so getClasses and the search screen always get a
        // non-null string.
        if (TextUtils.isEmpty(params)){
            params = "";
        }
        return true;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.mobile_campus_score_activity_student_list;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder)
    {
        super.initToolbar(toolbarHolder);

        toolbarHolder.setTitle("学生成绩单");
    }

    @Override
    public void initViews() {
        searchView = (TextView)findView(R.id.student_list_search);
        viewPager = (ViewPager)findView(R.id.student_list_pager);
        tabLayout = (TabLayout)findView(R.id.student_list_tabs);

        pagerAdapter = new ClassPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The tabs follow the adapter's pages; custom tab views are applied once class data
        // arrives.
        tabLayout.setupWithViewPager(viewPager);
        requester = new HistoryRecordCleaner();

        loadClasses();
    }

    private void loadClasses()
    {
        requester.setCallback(new ListCallback2<ClassAndId>(ClassAndId.class) {
            @Override
            public void onSuccess(String url, String params, String consumeTime, ArrayList<ClassAndId> model, Object tag) {
                showClasses(model);
            }
        }).getClasses(params);
    }

    public void showClasses(ArrayList<ClassAndId> classes){
        final ArrayList<ScoreFragment> classFragments = new ArrayList<>();
        // Each class's code becomes both the page's bjid and the class id of its student fragment.
        for (ClassAndId classAndId : classes)
        {
            final ScoreFragment classFragment = new ScoreFragment();
            classFragment.className = classAndId.clazz;
            classFragment.bjid = classAndId.code;
            classFragment.fragment = StudentListFragment.newInstance(classAndId.code);
            classFragments.add(classFragment);
        }
        pagerAdapter.setFragments(classFragments);

        // Tab i gets a custom view labeled with page title i.
        for (int i = 0; i < tabLayout.getTabCount(); i++)
        {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null)
            {
                tab.setCustomView(createTabView(pagerAdapter.getPageTitle(i).toString()));
            }
        }
        //选中第一项
        final TabLayout.Tab tabAt = tabLayout.getTabAt(0);
        if (tabAt != null && tabAt.getCustomView() != null)
        {
            tabAt.getCustomView().setSelected(true);
        }
    }

    @Override
    public void initListeners()
    {
        searchView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                final Bundle extra = new Bundle();
                extra.putString("PARAMS", params);
                navigate(context, RouteKeys.scoreStudentSearch, extra);
            }
        });
    }

    public View createTabView(String titleText)
    {
        // Inflated with a null parent, and the tab takes the view as its custom view.
        View v = LayoutInflater.from(context).inflate(R.layout.mobile_campus_score_item_tab_view, null);
        CheckedTextView textView = (CheckedTextView) v.findViewById(R.id.item_tab_title);
        textView.setText(titleText);
        return v;
    }
}
