/*
 * Edits a course that the user added earlier, reusing the whole add-course form. The course id is
 * read from the "xlh" extra. initData loads the course detail, fills the text fields, rebuilds the
 * model's weeks, weekday and sections, and refreshes both labels. Saving follows the inherited
 * save() path, but submit() sends updateCourse with the id. If loading fails, the page closes.
 */
package com.pelnevel.android.lyyd.schedule.view;

import android.content.Intent;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.schedule.entity.CourseDetail;
import com.pelnevel.android.lyyd.schedule.presenter.SchedulePresenter;

import java.util.TreeSet;

/**
 * 修改自己添加的课程（"xlh"）：与添加课程相同的表单，先填入原有内容
 */
public class EditCourseActivity extends AddCourseActivity {
    private String courseId;

    @Override
    public boolean parseIntent(Intent intent) {
        courseId = intent.getStringExtra("xlh");
        // The method always returns true, even when the extra is absent, in which case courseId
        // stays null.
        return true;
    }

    @Override
    protected String getPageTitle() {
        return "修改课程";
    }

    @Override
    public void initData() {
        // The detail is loaded with a separate SchedulePresenter, not the inherited presenter
        // field.
        new SchedulePresenter().loadCourse(new ObjectCallback<CourseDetail>(CourseDetail.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, CourseDetail data, Object tag) {
                nameView.setText(data.KCMC);
                placeView.setText(data.SKDD);
                TreeSet<Integer> weeks = new TreeSet<>();
                // QSJSZ is split on commas and empty pieces are skipped, so "1,3,5" or "1,,3" both
                // work; a non-numeric piece throws NumberFormatException out of this callback.
                for (String week : data.QSJSZ.split(",")) {
                    if (!week.isEmpty()) {
                        weeks.add(Integer.parseInt(week));
                    }
                }
                course.setWeeks(weeks);
                weekView.setText(course.getWeeksText());
                // DJJ "3-4" gives start 3 and end 4; a single value such as "5" makes start and
                // end both 5, because the last index is also the first.
                String[] sections = data.DJJ.split("-");
                course.setWeekday(Integer.parseInt(data.XQJ));
                course.setStartSection(Integer.parseInt(sections[0]));
                course.setEndSection(Integer.parseInt(sections[sections.length - 1]));
                showSections();
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                // Without the loaded course there is nothing to edit, so the page shows the
                // message and closes.
                showShortToast(msg);
                finish();
            }
        }).queryCourseDetail(courseId, "", "");
    }

    @Override
    protected void submit(SchedulePresenter request, String weeks, String sections) {
        // Sends the same values as the add form, with courseId in front to name the course being
        // changed.
        request.updateCourse(courseId, course.getCourseName(), weeks, sections, String.valueOf(course.getWeekday()), course.getPlace());
    }
}
