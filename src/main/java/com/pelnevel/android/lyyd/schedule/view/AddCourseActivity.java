/*
 * A form for a new course. The picker dialogs write weeks, weekday and sections into one shared
 * CourseEditModel, and the two text fields are copied into it on save. save() checks the name and
 * weeks, joins the weeks in ascending order, builds a "start-end" section string and passes
 * everything to submit(). submit() and getPageTitle() are hooks that EditCourseActivity overrides,
 * so that page reuses the same form to update a course. On success the page returns RESULT_OK and
 * closes. The presenter is cancelled when the page is destroyed.
 */
package com.pelnevel.android.lyyd.schedule.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.entity.CourseEditModel;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.util.TimetableHelper;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.SectionPickerDialog;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.WeekPickerDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.schedule.ScheduleResources;
import com.pelnevel.android.lyyd.schedule.presenter.SchedulePresenter;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * 添加课程：名称、地点、上课周与节次；课程出现在所选各周该星期的日程中
 */
public class AddCourseActivity extends BaseActivityEx {
    /**
     * A single presenter serves this page; onDestroy cancels it before the activity is torn down.
     */
    protected final SchedulePresenter presenter = new SchedulePresenter();
    /**
     * The one model that both picker callbacks and save() read and write; EditCourseActivity fills
     * it from the loaded course before the user edits.
     */
    protected final CourseEditModel course = new CourseEditModel();
    protected EditText nameView;
    protected EditText placeView;
    protected TextView weekView;
    protected TextView sectionView;

    @Override
    protected int getLayoutId() {
        return ScheduleResources.ScheduleLayouts.mobile_campus_schedule_activity_add_course;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle(getPageTitle());
        holder.setRightText("保存").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * A hook for the toolbar title; EditCourseActivity returns its own title here.
     */
    protected String getPageTitle() {
        return "添加课程";
    }

    @Override
    public void initViews() {
        nameView = findView(ScheduleResources.ScheduleIds.course_detail_course_name);
        placeView = findView(ScheduleResources.ScheduleIds.course_detail_place);
        weekView = findView(ScheduleResources.ScheduleIds.course_detail_week);
        sectionView = findView(ScheduleResources.ScheduleIds.course_detail_section);
        weekView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no weeks have been picked yet, the dialog gets a fresh empty set; otherwise
                // it gets the model's current set.
                new WeekPickerDialog(context, course.getWeeks() == null ? new HashSet<Integer>() : course.getWeeks(), new WeekPickerDialog.OnWeekPickedListener() {
                    @Override
                    public void onWeeksPicked(Set<Integer> selectedWeeks) {
                        // The picked set replaces the model's weeks outright, and the label is
                        // rebuilt from the model.
                        course.setWeeks(selectedWeeks);
                        weekView.setText(course.getWeeksText());
                    }
                }).show();
            }
        });
        sectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the total section count from TimetableHelper and the model's
                // current weekday, start and end as its starting values.
                new SectionPickerDialog(context, TimetableHelper.getSectionList().size(), course.getWeekday(), course.getStartSection(), course.getEndSection(), new SectionPickerDialog.OnSectionPickedListener() {
                    @Override
                    public void onSectionPicked(int week, int startSection, int endSection) {
                        course.setWeekday(week);
                        course.setStartSection(startSection);
                        course.setEndSection(endSection);
                        showSections();
                    }
                }).show();
            }
        });
    }

    protected void showSections() {
        // For example, weekday 1 with sections 3 to 4 gives "周" + weekNames[1] + " 3-4节"; the
        // weekday is taken modulo 7, so 7 and 0 use the same name.
        sectionView.setText("周" + DateUtil.weekNames[course.getWeekday() % 7] + " " + course.getStartSection() + "-" + course.getEndSection() + "节");
    }

    private void save() {
        // Both fields are trimmed before the check, so a name of only spaces counts as empty; an
        // empty place is allowed.
        course.setCourseName(nameView.getText().toString().trim());
        course.setPlace(placeView.getText().toString().trim());
        if (TextUtils.isEmpty(course.getCourseName())) {
            showShortToast("请输入课程名称");
            return;
        }
        // Only the name and the weeks are checked; the weekday and sections are sent as the model
        // holds them.
        if (course.getWeeks() == null || course.getWeeks().isEmpty()) {
            showShortToast("请选择上课周");
            return;
        }
        StringBuilder weeks = new StringBuilder();
        // The TreeSet sorts the weeks ascending, so {5, 1, 3} is sent as "1,3,5"; the comma goes
        // before every value except the first.
        for (int week : new TreeSet<>(course.getWeeks())) {
            weeks.append(weeks.length() == 0 ? "" : ",").append(week);
        }
        // The request built with this callback is passed to submit() together with the week list
        // and a section string such as "3-4". On success the page sets RESULT_OK so the caller can
        // reload. On failure only the message is shown and the form stays open.
        submit(presenter.submit(new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, String data, Object tag) {
                showShortToast(msg);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
            }
        }), weeks.toString(), course.getStartSection() + "-" + course.getEndSection());
    }

    /**
     * The add form calls addCourse with the weekday sent as a decimal string; EditCourseActivity
     * overrides this to send updateCourse for an existing id instead.
     */
    protected void submit(SchedulePresenter request, String weeks, String sections) {
        request.addCourse(course.getCourseName(), weeks, sections, String.valueOf(course.getWeekday()), course.getPlace());
    }

    @Override
    protected void onDestroy() {
        presenter.cancel();
        super.onDestroy();
    }
}
