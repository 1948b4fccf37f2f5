/*
 * Shows this term's courses that have no exam set yet and sends each edit to
 * HandleExamCourseActivity. The presenter is built with this activity as its AddExamView, and
 * showAddExamList and showEmptyView are the two methods that redraw the rows and reset the courses
 * field. Tapping a row opens edit mode for a 期末考试. The toolbar button opens add mode for a 等级考试
 * and passes the current courses list. Any child result that is OK and carries dataischange true
 * becomes this activity's own result and triggers a reload.
 */
package com.pelnevel.android.lyyd.examination.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.examination.R;
import com.pelnevel.android.lyyd.examination.entity.AddExamEntity;
import com.pelnevel.android.lyyd.examination.presenter.ExamCoursePresenter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;

import java.util.ArrayList;

/**
 * 添加考试：本学期还没有设定考试的科目（点开设定其期末考试），右上角添加等级考试；有保存时把 dataischange 交回
 */
public class AddExamListActivity extends BaseActivity implements AddExamView {
    private ExamCoursePresenter presenter;
    private LinearLayout listLayout;
    private TextView emptyView;
    /**
     * Starts as an empty list, so the toolbar button sends a non-null list even before the first
     * load finishes; every showAddExamList or showEmptyView call replaces it.
     */
    private ArrayList<AddExamEntity> courses = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.examination_exam_list;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle(getString(R.string.examination_add_exam_title));
        holder.setRightText("等级考试").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // courses is read when the button is clicked, not when the listener is built, so
                // it always sends the list from the latest load; add mode passes no single course.
                open(new HandleExamCourseType("add", "等级考试"), null, courses);
            }
        });
    }

    @Override
    public void initViews() {
        presenter = new ExamCoursePresenter(this);
        listLayout = findView(R.id.ll_exam_list);
        emptyView = findView(R.id.tv_exam_empty);
    }

    @Override
    public void initData() {
        presenter.loadAddExamList();
    }

    @Override
    public void showAddExamList(ArrayList<AddExamEntity> data) {
        courses = data;
        // Rows are cleared before they are re-added, so a reload after a change does not duplicate
        // them. An empty data list leaves no rows and the empty view hidden.
        listLayout.removeAllViews();
        emptyView.setVisibility(View.GONE);
        for (final AddExamEntity course : data) {
            View item = LayoutInflater.from(context).inflate(R.layout.examination_item_exam, listLayout, false);
            ((TextView) item.findViewById(R.id.tv_exam_name)).setText(course.getKMMC());
            ((TextView) item.findViewById(R.id.tv_exam_time)).setText(R.string.examination_my_exam_settime);
            item.findViewById(R.id.tv_exam_place).setVisibility(View.GONE);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit mode is the reverse of add mode: it gets the tapped course and no list.
                    open(new HandleExamCourseType("edit", "期末考试"), course, null);
                }
            });
            listLayout.addView(item);
        }
    }

    @Override
    public void showEmptyView() {
        courses = new ArrayList<>();
        listLayout.removeAllViews();
        emptyView.setVisibility(View.VISIBLE);
    }

    private void open(HandleExamCourseType type, AddExamEntity course, ArrayList<AddExamEntity> existing) {
        Intent intent = new Intent(context, HandleExamCourseActivity.class);
        intent.putExtra("handleExamType", type);
        intent.putExtra("examCourseInfo", course);
        intent.putExtra("handleExamData", existing);
        startActivityForResult(intent, 10002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any OK result with dataischange true is forwarded; a
        // cancelled or unchanged result leaves the list and this activity's result as they were.
        if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("dataischange", false)) {
            setResult(Activity.RESULT_OK, data);
            presenter.loadAddExamList();
        }
    }
}
