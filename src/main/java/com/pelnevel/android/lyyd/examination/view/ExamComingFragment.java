/*
 * Lists upcoming exams, lets each one be opened for editing, and keeps ExamAlarmStore in step with
 * what is shown. The presenter is built with this fragment as its ComingExamView, and
 * showComingExamList and showEmptyView redraw the rows and pass the same exams, or none, to
 * ExamAlarmStore.setAlarms.
 */
package com.pelnevel.android.lyyd.examination.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.examination.R;
import com.pelnevel.android.lyyd.examination.alarm.ExamAlarmStore;
import com.pelnevel.android.lyyd.examination.entity.ComingExamEntity;
import com.pelnevel.android.lyyd.examination.presenter.ExamCoursePresenter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseFragment;

import java.util.ArrayList;

/**
 * 即将开始的考试：点开一场考试可编辑（结果由 ExamListActivity 以 10001 收到），并按提醒时机设定本机提醒
 */
public class ExamComingFragment extends BaseFragment implements ComingExamView {
    private ExamCoursePresenter presenter;
    private LinearLayout listLayout;
    private TextView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.examination_exam_list;
    }

    @Override
    public void initViews() {
        presenter = new ExamCoursePresenter(this);
        listLayout = findView(R.id.ll_exam_list);
        emptyView = findView(R.id.tv_exam_empty);
    }

    @Override
    public void initData() {
        refresh();
    }

    /**
     * Public entry for reloading the list; initData uses it for the first load.
     */
    public void refresh() {
        presenter.loadComingExams();
    }

    @Override
    public void showComingExamList(ArrayList<ComingExamEntity> data) {
        listLayout.removeAllViews();
        emptyView.setVisibility(View.GONE);
        for (final ComingExamEntity exam : data) {
            View item = LayoutInflater.from(context).inflate(R.layout.examination_item_exam, listLayout, false);
            ((TextView) item.findViewById(R.id.tv_exam_name)).setText(exam.getKMMC());
            ((TextView) item.findViewById(R.id.tv_exam_time)).setText(presenter.formatExamTime(exam.getKSSJ()));
            ((TextView) item.findViewById(R.id.tv_exam_place)).setText(TextUtils.isEmpty(exam.getZWH()) ? exam.getKSDD() : exam.getKSDD() + " " + getString(R.string.examination_my_exam_seat, exam.getZWH()));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HandleExamCourseActivity.class);
                    // "0".equals keeps a null getKSLX() from throwing: "0" opens with the 期末考试
                    // title, and any other value, including null, opens with 等级考试.
                    intent.putExtra("handleExamType", new HandleExamCourseType("edit", "0".equals(exam.getKSLX()) ? "期末考试" : "等级考试"));
                    intent.putExtra("examCourseInfo", exam);
                    // Started through the host activity, so the result with request code 10001
                    // reaches the activity's onActivityResult and not this fragment's.
                    activity.startActivityForResult(intent, 10001);
                }
            });
            listLayout.addView(item);
        }
        ExamAlarmStore.setAlarms(context, data);
    }

    @Override
    public void showMessage(int msgId) {
        showShortToast(getString(msgId));
    }

    @Override
    public void showEmptyView() {
        listLayout.removeAllViews();
        emptyView.setVisibility(View.VISIBLE);
        // Hands ExamAlarmStore an empty list instead of skipping the call, so an empty load
        // reaches it like any other load.
        ExamAlarmStore.setAlarms(context, new ArrayList<ComingExamEntity>());
    }
}
