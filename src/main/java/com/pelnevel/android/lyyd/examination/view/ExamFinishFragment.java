/*
 * Lists finished exams as read-only rows and reloads them lazily. setDataChanged only marks the
 * list as stale. The reload happens in onHiddenChanged when the fragment is shown again, so a
 * change made while the fragment is hidden costs one load at the next show.
 */
package com.pelnevel.android.lyyd.examination.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.examination.R;
import com.pelnevel.android.lyyd.examination.entity.FinishExamEntity;
import com.pelnevel.android.lyyd.examination.presenter.ExamCoursePresenter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseFragment;

import java.util.ArrayList;

/**
 * 已结束的考试；考试有改动时，下次显示这一页再重新加载
 */
public class ExamFinishFragment extends BaseFragment implements FinishExamView {
    private ExamCoursePresenter presenter;
    private LinearLayout listLayout;
    private TextView emptyView;
    private boolean dataChanged;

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
        // The first load runs once, whatever the flag says.
        presenter.loadFinishExams();
    }

    /**
     * Does not reload by itself; if the fragment is already visible, the flag waits until the
     * fragment is hidden and then shown again.
     */
    public void setDataChanged(boolean dataChanged) {
        this.dataChanged = dataChanged;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && dataChanged) {
            // The flag is cleared before loading, so each marked change causes exactly one reload.
            dataChanged = false;
            presenter.loadFinishExams();
        }
    }

    @Override
    public void showFinishExamList(ArrayList<FinishExamEntity> data) {
        listLayout.removeAllViews();
        emptyView.setVisibility(View.GONE);
        // Rows get no click listener, so finished exams cannot be opened, and the place shows
        // getKSDD() without a seat number.
        for (FinishExamEntity exam : data) {
            View item = LayoutInflater.from(context).inflate(R.layout.examination_item_exam, listLayout, false);
            ((TextView) item.findViewById(R.id.tv_exam_name)).setText(exam.getKMMC());
            ((TextView) item.findViewById(R.id.tv_exam_time)).setText(presenter.formatExamTime(exam.getKSSJ()));
            ((TextView) item.findViewById(R.id.tv_exam_place)).setText(exam.getKSDD());
            listLayout.addView(item);
        }
    }

    @Override
    public void showEmptyView() {
        listLayout.removeAllViews();
        emptyView.setVisibility(View.VISIBLE);
    }
}
