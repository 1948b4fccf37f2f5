/*
 * Shows one student's scores, one expandable group per term. The name and number come from the
 * intent, and the name becomes the toolbar title. initData asks for the scores by number. When
 * they arrive, the adapter is filled, every group is opened, and the state view switches between
 * empty and content.
 */
package com.pelnevel.android.lyyd.score.view;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.adapter.ScoreExpandableAdapter;
import com.pelnevel.android.lyyd.score.entity.StudentMessage;
import com.pelnevel.android.lyyd.score.request.HistoryRecordCleaner;

import java.util.ArrayList;

/**
 * 一个学生各学期的成绩与班级排名
 */
public class StudentScoreActivity extends BaseActivityEx {
    private String studentName;
    private String studentId;
    private ExpandableListView listView;
    private MultiStateView stateView;
    private final ScoreExpandableAdapter adapter = new ScoreExpandableAdapter();

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_score_activity_student_score;
    }

    /**
     * Always returns true, even when the extras are absent.
     */
    @Override
    public boolean parseIntent(Intent intent) {
        studentName = intent.getStringExtra("studentName");
        studentId = intent.getStringExtra("studentId");
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle(studentName);
    }

    @Override
    public void initViews() {
        listView = findView(R.id.elvScore);
        stateView = findView(R.id.common_multi_state_view);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Uses a fresh request object for each load, with only the score callback set.
        new HistoryRecordCleaner().setScoreCallback(new ListCallback2<StudentMessage>(StudentMessage.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<StudentMessage> scores, Object tag) {
                adapter.setData(scores);
                // Expands after setData so getGroupCount already counts the new groups. Every term
                // opens without a tap.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    listView.expandGroup(i);
                }
                // An empty reply shows the empty view. The adapter was already refreshed, so old
                // groups are gone either way.
                if (scores.isEmpty()) {
                    showEmptyView(stateView);
                } else {
                    showContentView(stateView);
                }
            }
        }).getStudentScores(studentId);
    }
}
