/*
 * Shows the students of the class whose id is passed to newInstance in a pull-to-refresh list, and
 * tapping a row opens that student's score screen. initViews binds the views, turns off pull-up
 * loading, sets the adapter and loads. onSuccess fills the adapter and shows content; onFinish
 * stops the refresh spinner and shows the empty view if the adapter has no rows. Pull-to-refresh
 * and showNetworkError both reload through loadStudents.
 */
package com.pelnevel.android.lyyd.score.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.adapter.StudentAdapter;
import com.pelnevel.android.lyyd.score.entity.StudentEntity;
import com.pelnevel.android.lyyd.score.request.HistoryRecordCleaner;

import java.util.ArrayList;

public class StudentListFragment extends BaseFragmentEx
{
    /**
     * Bundle key shared by newInstance and parseArguments.
     */
    private static final String EXTRA_CLASS_ID = "bjid";
    private StudentAdapter adapter;
    private HistoryRecordCleaner requester;
    private MultiStateView stateView;
    private PullToRefreshLayout refreshLayout;
    private ListView listView;
    private String classId;

    public static StudentListFragment newInstance(String classId)
    {
        final Bundle extra = new Bundle();
        extra.putString(EXTRA_CLASS_ID, classId);
        final StudentListFragment studentListFragment = new StudentListFragment();
        studentListFragment.setArguments(extra);
        return studentListFragment;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.mobile_campus_score_fragment_student_list;
    }

    @Override
    public String getPageName()
    {
        return null;
    }

    @Override
    public boolean parseArguments(Bundle arguments)
    {
        // The value is cast to String, so a non-String value under this key throws
        // ClassCastException.
        classId = (String)getArguments().get(EXTRA_CLASS_ID);
        return true;
    }

    @Override
    public void initViews()
    {
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        refreshLayout = (PullToRefreshLayout) findView(R.id.common_refresh_layout);
        //不支持上拉加载
        refreshLayout.setPullUpToLoadEnable(false);
        listView = (ListView) findView(R.id.common_refresh_lv);

        adapter = new StudentAdapter();
        listView.setAdapter(adapter);
        requester = new HistoryRecordCleaner();

        loadStudents();
    }

    @Override
    public void showNetworkError()
    {
        // The base handling runs first, then the list is fetched again, so every network error
        // triggers a reload.
        super.showNetworkError();

        loadStudents();
    }

    private void loadStudents()
    {
        requester.setStudentCallback(new ListCallback2<StudentEntity>(StudentEntity.class)
        {
            @Override
            public void onSuccess(String url,
                          String params,
                          String consumeTime,
                          ArrayList<StudentEntity> model, Object tag)
            {
                // The fetched list goes to the adapter before the content view is shown.
                adapter.setData(model);

                showContentView(stateView);
            }

            @Override
            public void onFinish(Object tag)
            {
                super.onFinish(tag);

                refreshLayout.setRefreshing(false);

                // Checking the row count in onFinish shows the empty view whenever a load ends
                // with no rows, while rows from an earlier load stay on screen.
                if (adapter.getCount() == 0)
                {
                    showEmptyView(stateView);
                }
            }
        }).getStudents(classId);
    }

    @Override
    public void initListeners()
    {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id)
            {
                // The row is read through the parent's adapter, and its xm and xh go out as
                // studentName and studentId.
                final StudentEntity item = (StudentEntity)parent.getAdapter().getItem(position);
                final Bundle extra = new Bundle();
                extra.putString("studentName", item.xm);
                extra.putString("studentId", item.xh);
                navigate(getActivity(), RouteKeys.scoreStudentScore, extra);
            }
        });

        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener()
        {
            @Override
            public void onRefresh() {
                // Goes through showNetworkError so a refresh and the base reload path fetch students
                // the same way.
                showNetworkError();
            }

            // Left empty because pull-up loading is disabled in initViews.
            @Override
            public void onLoadMore() {

            }
        });
    }
}
