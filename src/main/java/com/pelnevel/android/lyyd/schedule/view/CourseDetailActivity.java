/*
 * Shows one timetable entry fetched by the id passed in the intent, and lets a custom entry be
 * edited or deleted. loadDetail fetches the entry, then routes it to showCourse or
 * showCustomCourse according to its task type. Both of these call bindDetail, which fills the
 * views and seeds courseEditModel with parsed weekday, sections and week numbers. For a custom
 * entry, the toolbar button switches between view mode and edit mode. In edit mode the week and
 * section pickers and the place field update courseEditModel, and pressing save validates the
 * model and sends it through saveCourse. The delete button removes the entry, and a successful
 * save or delete finishes with RESULT_OK.
 */
package com.pelnevel.android.lyyd.schedule.view;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.entity.CourseEditModel;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.util.TimetableHelper;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.SectionPickerDialog;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.WeekPickerDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.SimpleTextWatcher;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.schedule.R;
import com.pelnevel.android.lyyd.schedule.entity.CourseDetail;
import com.pelnevel.android.lyyd.schedule.presenter.SchedulePresenter;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class CourseDetailActivity extends BaseActivityEx {

    private MultiStateView stateView;
    private TextView startTimeView;
    private TextView endTimeView;
    private EditText placeView;
    private TextView courseNameView;
    private TextView weekView;
    private TextView sectionView;
    private LinearLayout timeContainer;
    private LinearLayout classContainer;
    private TextView classView;
    private TextView deleteButton;

    private TextView editButton;
    private TextView showStartTimeView;

    /**
     * Holds the values currently being edited. bindDetail seeds it, and the pickers and place
     * watcher update it. saveCourse reads it.
     */
    private CourseEditModel courseEditModel;

    /**
     * The last loaded entry. bindDetail reads its start and end times from here rather than from
     * its argument, so it must be set before bindDetail runs.
     */
    private CourseDetail detail;

    private SchedulePresenter presenter;
    private String courseId;
    /**
     * Whether the page is in edit mode. It decides what the toolbar button does on its next press.
     */
    private boolean editing = false;
    private TextView showEndTimeView;
    private ToolbarHolder toolbarHolder;

    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        courseNameView = (TextView) findView(R.id.course_detail_course_name);
        placeView = (EditText) findView(R.id.course_detail_place);
        weekView = (TextView) findView(R.id.course_detail_tv_week_num);
        sectionView = (TextView) findView(R.id.course_detail_tv_section_num);
        timeContainer = (LinearLayout) findView(R.id.course_detail_schedule_time_container);
        startTimeView = (TextView) findView(R.id.tvStartTime);
        endTimeView = (TextView) findView(R.id.tvEndTime);
        classContainer = (LinearLayout) findView(R.id.course_detail_class_container);
        classView = (TextView) findView(R.id.course_detail_tv_class);
        deleteButton = (TextView) findView(R.id.course_detail_tv_delete_btn);
        showStartTimeView = (TextView) findView(R.id.tvStart);
        showEndTimeView = (TextView) findView(R.id.tvEnd);
        placeView.setFocusable(false);
        placeView.setFocusableInTouchMode(false);
        presenter = new SchedulePresenter();
        courseEditModel = new CourseEditModel();
        showLoadingView(stateView);
        // courseId has to be set by this point, since it is sent straight to the detail query.
        loadDetail(courseId);
    }

    /**
     * Deletes immediately, with no confirmation step.
     */
    private void checkDetail() {
        deleteCourse();
    }

    /**
     * On success the content view is shown even when the result is null or has an unknown task
     * type, leaving the fields unfilled. A failure code of -3010 gets the network error page, and
     * any other failure gets the generic error view.
     */
    private void loadDetail(String courseId) {
        presenter.loadCourse(new ObjectCallback<CourseDetail>(CourseDetail.class) {
            @Override
            public void onSuccess(String code, String msg, String companyInfo, CourseDetail result, Object tag) {
                detail = result;
                if (result != null) {
                    showStartTimeView.setVisibility(View.VISIBLE);
                    showEndTimeView.setVisibility(View.VISIBLE);
                    if ("course".equals(result.TASK_TYPE)) {
                        showCourse(result);
                    } else if ("customCourse".equals(result.TASK_TYPE)) {
                        showCustomCourse(result);
                    }
                }
                showContentView(stateView);
            }

            @Override
            public void onFailure(String code, String msg, String companyInfo, Object tag) {
                if (code.equals(String.valueOf(-3010))) {
                    showStateView(stateView, CampusPage.ERROR_NETWORK);
                } else {
                    showErrorView(stateView);
                }
            }
        }).queryCourseDetail(courseId, "", "");
    }

    /**
     * Builds the weekday label, falling back to entry 0 of DateUtil.weekNames when dsz is outside
     * 0 to 6. For example, dsz 9 is labelled with weekNames[0].
     */
    private String formatWeekText(int dsz, String text) {
        String dszStr = DateUtil.weekNames[0];
        if (dsz >= 0 && dsz < 7) {
            dszStr = DateUtil.weekNames[dsz];
        }
        return "周" + dszStr + " " + text;
    }

    /**
     * Joins the section range onto the weekday label, so weekday 2 with sections 3 and 4 becomes
     * "周" + weekNames[2] + " 3-4".
     */
    private String formatSectionText(int dsz, int startSection, int endSection) {
        String section = startSection + "-" + endSection;
        return formatWeekText(dsz, section);
    }

    /**
     * Custom entries are editable, so both the delete button and the toolbar edit button are
     * revealed.
     */
    private void showCustomCourse(CourseDetail result) {
        deleteButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
        editButton.setText("编辑");
        bindDetail(result);
    }

    /**
     * Fills the views and the edit model from one entry. XQJ, DJJ and QSJSZ must hold integers, or
     * Integer.parseInt throws NumberFormatException. The section row is set only when DJJ splits
     * into exactly two numbers, as in "3-4".
     */
    private void bindDetail(CourseDetail result) {
        startTimeView.setText(detail.SKSJ);
        endTimeView.setText(detail.XKSJ);
        courseEditModel.setCourseName(result.KCMC);
        courseEditModel.setPlace(result.SKDD);

        if (!TextUtils.isEmpty(result.DJJ)) {
            // The weekday is parsed only when DJJ is present, so an entry without sections keeps
            // the model's default weekday.
            int week = Integer.parseInt(result.XQJ);
            courseEditModel.setWeekday(week);
            String[] sectionText = result.DJJ.split("-");
            if (sectionText.length == 2) {
                int section1 = Integer.parseInt(sectionText[0]);
                int section2 = Integer.parseInt(sectionText[1]);
                courseEditModel.setStartSection(section1);
                courseEditModel.setEndSection(section2);
                sectionView.setText(formatSectionText(week, section1, section2));
            }
        }

        // Week list is comma separated, entries may be ranges like "3-8"
        if (!TextUtils.isEmpty(result.QSJSZ)) {
            // "1,3-5,8" becomes {1, 3, 4, 5, 8}. The TreeSet sorts the weeks and drops duplicates,
            // and a reversed range such as "5-3" adds nothing.
            String[] weekNumbers = result.QSJSZ.split(",");
            TreeSet<Integer> weeks = new TreeSet<>();
            if (weekNumbers.length > 0) {
                for (String week : weekNumbers) {
                    if (week.contains("-")) {
                        String[] array = week.split("-");
                        int n1 = Integer.parseInt(array[0]);
                        int n2 = Integer.parseInt(array[1]);
                        if (n1 == n2) {
                            weeks.add(n1);
                        } else {
                            for (int i = n1; i <= n2; i++) {
                                weeks.add(i);
                            }
                        }
                    } else {
                        int n = Integer.parseInt(week);
                        weeks.add(n);
                    }
                }
                courseEditModel.setWeeks(weeks);
                String oddEvenWeek = "";
                // DSZ "1" appends the odd-week tag and "2" the even-week tag. "0" and any other
                // value add no suffix.
                if (!"0".equals(result.DSZ)) {
                    if ("1".equals(result.DSZ)) {
                        oddEvenWeek = "（单周）";
                    } else if ("2".equals(result.DSZ)) {
                        oddEvenWeek = "（双周）";
                    }
                }
                weekView.setText(courseEditModel.getWeeksText() + oddEvenWeek);
            }
        }

        // Empty name or place values leave the view's existing text unchanged.
        if (!TextUtils.isEmpty(result.KCMC)) {
            courseNameView.setText(result.KCMC);
        }
        if (!TextUtils.isEmpty(result.SKDD)) {
            placeView.setText(result.SKDD);
        }
    }

    /**
     * Timetable courses are read-only: both action buttons are hidden, and the class row is shown
     * only when a class name is present.
     */
    private void showCourse(CourseDetail result) {
        deleteButton.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(result.SKBJ)) {
            classContainer.setVisibility(View.VISIBLE);
            classView.setText(result.SKBJ);
        }
        bindDetail(result);
    }


    /**
     * Only a result of "1" counts as deleted. The 500 ms delay before finishing gives the success
     * toast time to show.
     */
    private void deleteCourse() {
        presenter.submit(new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String companyInfo, String result, Object tag) {
                if ("1".equals(result)) {
                    YBGToastUtil.showSuccessFor(CourseDetailActivity.this, "删除成功", Toast.LENGTH_SHORT);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, 500);

                } else {
                    YBGToastUtil.showSuccessFor(CourseDetailActivity.this, "删除失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(String code, String msg, String companyInfo, Object tag) {
                YBGToastUtil.showSuccessFor(CourseDetailActivity.this, "删除失败", Toast.LENGTH_SHORT);
            }
        }).deleteCourse(courseId);
    }

    @Override
    public void initData() {
        // Keeps the model's place in sync with typing, so saveCourse sends the edited text.
        placeView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                courseEditModel.setPlace(s.toString());
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode locks the fields and hides the keyboard before validating. If
                // validation fails, the page stays in view mode and the user must press edit
                // again.
                if (editing) {
                    editing = false;
                    // Calls setRightText again only to relabel the button; the editButton field
                    // keeps pointing to the button returned in setupToolbar.
                    toolbarHolder.setRightText("编辑");
                    weekView.setEnabled(false);
                    sectionView.setEnabled(false);
                    startTimeView.setEnabled(false);
                    endTimeView.setEnabled(false);
                    placeView.setFocusable(false);
                    placeView.setFocusableInTouchMode(false);
                    LoadingUtil.hideSoftInput(context, placeView);
                    // An empty week set is displayed as the placeholder "点击修改上课周数", which is not
                    // empty text, so this check reads the week set rather than the displayed text.
                    if (courseEditModel.getWeeks() == null || courseEditModel.getWeeks().isEmpty()) {
                        showShortToast("请输入课程周数");
                    } else if (TextUtils.isEmpty(sectionView.getText().toString())) {
                        showShortToast("请输入课程节数");
                    } else {
                        saveCourse();
                    }
                } else {
                    // Entering edit mode unlocks the pickers and gives the place field focus and
                    // the keyboard.
                    editing = true;
                    toolbarHolder.setRightText("保存");
                    weekView.setEnabled(true);
                    sectionView.setEnabled(true);
                    startTimeView.setEnabled(true);
                    endTimeView.setEnabled(true);
                    placeView.setFocusableInTouchMode(true);
                    placeView.setFocusable(true);
                    placeView.requestFocus();
                    LoadingUtil.showSoftInput(context, placeView);
                }
            }
        });
        weekView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts from the current weeks, or from an empty set when none are
                // stored yet.
                new WeekPickerDialog(context, courseEditModel.getWeeks() == null ? new HashSet<Integer>() : courseEditModel.getWeeks(), new WeekPickerDialog.OnWeekPickedListener() {
                    @Override
                    public void onWeeksPicked(Set<Integer> selectedWeeks) {
                        if (selectedWeeks != null && !selectedWeeks.isEmpty()) {
                            courseEditModel.setWeeks(selectedWeeks);
                            weekView.setText(courseEditModel.getWeeksText());
                        } else {
                            // A null or empty pick is still stored, which makes the save check
                            // reject it, and the view shows the placeholder.
                            courseEditModel.setWeeks(selectedWeeks);
                            weekView.setText("点击修改上课周数");
                        }
                    }
                }).show();
            }
        });
        sectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is bounded by the number of sections in TimetableHelper and starts
                // from the model's current weekday and section range.
                new SectionPickerDialog(context, TimetableHelper.getSectionList().size(), courseEditModel.getWeekday(), courseEditModel.getStartSection(), courseEditModel.getEndSection(), new SectionPickerDialog.OnSectionPickedListener() {
                    @Override
                    public void onSectionPicked(int week, int startSection, int endSection) {
                        sectionView.setText(formatSectionText(week, startSection, endSection));
                        courseEditModel.setWeekday(week);
                        courseEditModel.setStartSection(startSection);
                        courseEditModel.setEndSection(endSection);
                    }
                }).show();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDetail();
            }
        });
    }

    /**
     * Joins the weeks with commas and removes the trailing comma, so {1, 3, 4} is sent as "1,3,4".
     * The order follows the set's iteration order. Sections are sent as "start-end" and the
     * weekday as its number.
     */
    private void saveCourse() {
        final StringBuilder weekNumbers = new StringBuilder();
        for (Integer week : courseEditModel.getWeeks()) {
            weekNumbers.append(week.intValue());
            weekNumbers.append(",");
        }
        if (!TextUtils.isEmpty(weekNumbers)) {
            weekNumbers.deleteCharAt(weekNumbers.length() - 1);
        }
        presenter.submit(new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String companyInfo, String result, Object tag) {
                // Only the result "true" closes the page. Any other result does nothing beyond the
                // loading dismissal in onFinish.
                if ("true".equals(result)) {
                    LoadingUtil.dismiss();
                    showShortToast("保存成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                LoadingUtil.showLoading(context, false);
            }

            @Override
            public void onFailure(String code, String msg, String companyInfo, Object tag) {
                super.onFailure(code, msg, companyInfo, tag);
                showShortToast(msg);
            }

            @Override
            public void onFinish(Object tag) {
                super.onFinish(tag);
                LoadingUtil.dismiss();
            }
        }).updateCourse(courseId, courseEditModel.getCourseName(), weekNumbers.toString(), courseEditModel.getStartSection() + "-" + courseEditModel.getEndSection(), String.valueOf(courseEditModel.getWeekday()), courseEditModel.getPlace());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the entry only when the screen opened with request code 1458 returns RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 1458) {
            showLoadingView(stateView);
            loadDetail(courseId);
        }
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // The course id comes from the "xlh" extra. A missing intent or an empty id shows an error
        // toast and returns false.
        if (intent != null) {
            courseId = intent.getStringExtra("xlh");
        } else {
            YBGToastUtil.showErrorFor(this, "课程信息出错，请重试", Toast.LENGTH_SHORT);
            return false;
        }
        if (TextUtils.isEmpty(courseId)) {
            YBGToastUtil.showErrorFor(this, "课程信息出错，请重试", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_schedule_course_detail;
    }

    /**
     * Keeps the holder so the edit handler can relabel the button later. The right-text view
     * becomes editButton, which initData needs. This method uses views found in initViews, so it
     * has to run after that.
     */
    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        this.toolbarHolder =toolbarHolder;
        toolbarHolder.setTitle("课程详情");
        editButton = toolbarHolder.setRightText("编辑");
        weekView.setEnabled(false);
        sectionView.setEnabled(false);
        startTimeView.setEnabled(false);
        endTimeView.setEnabled(false);
        placeView.setFocusable(false);
        placeView.setFocusableInTouchMode(false);
        // Made visible once a custom course has been loaded
        editButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Cancels any request still pending so its callbacks do not reach a destroyed activity.
        if(presenter!=null){
            presenter.cancel();
        }
        super.onDestroy();
    }
}
