/*
 * Form activity for adding or editing one exam subject. parseIntent reads the mode, the subject
 * being edited and the list of subjects already set. initViews then creates the presenter, binds
 * the views, loads the alarm-time options, fills the form and, in edit mode, asks for recommended
 * times. The presenter answers through the RecommendExamView callbacks, which build the
 * recommendation rows, toggle the post button, and on a save or adoption return an OK result and
 * finish. The post button's enabled state is shared by the subject watcher, the time picker and
 * initToolbar, and it depends on examTimeText's tag holding the chosen timestamp.
 */
package com.pelnevel.android.lyyd.examination.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.examination.R;
import com.pelnevel.android.lyyd.examination.entity.AddExamEntity;
import com.pelnevel.android.lyyd.examination.entity.ComingExamEntity;
import com.pelnevel.android.lyyd.examination.entity.ExamCourseInfo;
import com.pelnevel.android.lyyd.examination.entity.RecommentListEntity;
import com.pelnevel.android.lyyd.examination.entity.SumbitHandleExamEntity;
import com.pelnevel.android.lyyd.examination.presenter.ExamCoursePresenter;
import com.pelnevel.android.lyyd.examination.widget.AlarmTimeListener;
import com.pelnevel.android.lyyd.examination.widget.ExamTimeConfirmDialog;
import com.pelnevel.android.lyyd.examination.widget.WeekSelectPopup;
import com.pelnevel.android.lyyd.report.baseapp.common.util.analytics.EventTracker;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.DatePickerDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.SimpleTextWatcher;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ScreenUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HandleExamCourseActivity extends BaseActivity implements View.OnClickListener, RecommendExamView {
    /**
     * Intent extra keys read in parseIntent. The type extra must be present, because fillForm,
     * initToolbar and getPageName dereference handleType without a null check.
     */
    private static final String KEY_HANDLEEXAMDATA = "handleExamData";
    private static final String KEY_HANDLEEXAMTYPE = "handleExamType";
    private static final String KEY_EXAMCOURSEINFO = "examCourseInfo";

    private ExamCoursePresenter presenter;
    /**
     * Alarm timing labels from the presenter. A choice is stored and submitted as its index in
     * this list, so fillForm and submitExam both depend on this order.
     */
    private ArrayList<String> alarmTimeOptions = new ArrayList<>();

    /**
     * 正在编辑的考试类型
     */
    private HandleExamCourseType handleType;
    /**
     * 正在编辑的考试科目信息
     */
    private ExamCourseInfo courseInfo;
    /**
     * 已设定的考试科目列表
     */
    private List<AddExamEntity> examEntities = new ArrayList<>();

    private LinearLayout headlineContainer;
    private LinearLayout examListContainer;
    private TextView alarmTimeText;

    /**
     * Shows the formatted exam time. Its tag holds the raw timestamp that submitExam sends and
     * that gates the post button, so the text and tag must always be set together.
     */
    private TextView examTimeText;
    private LinearLayout alarmTimeContainer;
    private LinearLayout timeContainer;
    private EditText subjectInput;
    private EditText placeInput;
    private EditText seatInput;
    private LinearLayout numberContainer;
    private EditText examNumberInput;
    private LinearLayout attentionContainer;
    /**
     * Right-hand toolbar text created in initToolbar; it is null before then, so initData needs
     * initToolbar to have run first.
     */
    private TextView postButton;

    @Override
    protected int getLayoutId() {
        return R.layout.examination_handleexamcourse;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // If the extra is absent, examEntities becomes null, which the duplicate check tolerates.
        // A non-List value throws ClassCastException, which leaves the initial empty list in
        // place.
        try {
            //已设定的考试科目列表
            examEntities = (List<AddExamEntity>) intent.getSerializableExtra(KEY_HANDLEEXAMDATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //考试类型
        handleType = (HandleExamCourseType) intent.getSerializableExtra(KEY_HANDLEEXAMTYPE);
        //正在编辑的考试科目信息
        courseInfo = (ExamCourseInfo) intent.getSerializableExtra(KEY_EXAMCOURSEINFO);
        // Returns true even when extras are missing; later code copes only through its courseInfo
        // null checks.
        return true;
    }

    @Override
    public void initViews() {
        // Order matters here: the presenter must exist before loadAlarmTimeOptions asks it for
        // options, and the options must be loaded before fillForm indexes into them.
        initPresenter();
        bindViews();
        loadAlarmTimeOptions();
        fillForm();
        reportPageLoad();
    }

    /**
     * 实例化Presenter
     */
    private void initPresenter() {
        presenter = new ExamCoursePresenter(this);
    }

    private void bindViews() {
        headlineContainer = (LinearLayout) findView(R.id.linear_classmateedit_headline);
        examListContainer = (LinearLayout) findView(R.id.linear_classmateedit_exam);
        alarmTimeText = (TextView) findView(R.id.tv_course_tv_alarmtime);
        examTimeText = (TextView) findView(R.id.edit_course_tv_time);

        alarmTimeContainer = (LinearLayout) findView(R.id.edit_course_alarmtime_container);
        alarmTimeContainer.setOnClickListener(this);
        timeContainer = (LinearLayout) findView(R.id.edit_course_time_container);
        timeContainer.setOnClickListener(this);

        subjectInput = (EditText) findView(R.id.edit_course_et_input_subject);
        placeInput = (EditText) findView(R.id.edit_course_et_input_place);
        seatInput = (EditText) findView(R.id.edit_course_et_input_seat);
        numberContainer = (LinearLayout) findView(R.id.linear_course_ll_input_number);
        examNumberInput = (EditText) findView(R.id.edit_course_et_input_number);
        attentionContainer = (LinearLayout) findView(R.id.linear_attention);
    }

    /**
     * 加载提醒时机的选择数据
     */
    private void loadAlarmTimeOptions() {
        alarmTimeOptions.addAll(presenter.getAlarmTimeOptions(this));
    }

    /**
     * 填充表单数据
     */
    private void fillForm() {
        // Default label for add mode. In edit mode a ComingExamEntity overwrites it below.
        alarmTimeText.setText(getResources().getString(R.string.examination_my_alarmtime_onehour));

        // Only edit mode pre-fills the form. An AddExamEntity supplies just the subject name,
        // while a ComingExamEntity also supplies time, place, seat, admission number and alarm
        // type. In both cases the subject field becomes read-only.
        if ("edit".equals(handleType.getHandleExamCourseType())) {
            if (courseInfo != null) {
                if (courseInfo instanceof AddExamEntity) {
                    subjectInput.setText(((AddExamEntity) courseInfo).getKMMC() == null ? "" : ((AddExamEntity) courseInfo).getKMMC());
                    subjectInput.setEnabled(false);
                } else if (courseInfo instanceof ComingExamEntity) {
                    subjectInput.setText(((ComingExamEntity) courseInfo).getKMMC() == null ? "" : ((ComingExamEntity) courseInfo).getKMMC());
                    subjectInput.setEnabled(false);
                    examTimeText.setText(TextUtils.isEmpty(((ComingExamEntity) courseInfo).getKSSJ()) ? "" :
                            presenter.formatExamTime(((ComingExamEntity) courseInfo).getKSSJ()));
                    // The tag keeps the raw KSSJ, so the time picker starts from it and submitExam
                    // resends it unchanged if no new time is picked.
                    examTimeText.setTag(((ComingExamEntity) courseInfo).getKSSJ());
                    placeInput.setText(((ComingExamEntity) courseInfo).getKSDD() == null ? "" : ((ComingExamEntity) courseInfo).getKSDD());
                    seatInput.setText(((ComingExamEntity) courseInfo).getZWH() == null ? "" : ((ComingExamEntity) courseInfo).getZWH());
                    examNumberInput.setText(((ComingExamEntity) courseInfo).getZKZH() == null ? "" : ((ComingExamEntity) courseInfo).getZKZH());
                    // TXLX is parsed as an index into alarmTimeOptions. A null, non-numeric or
                    // out-of-range value drops into the catch and shows the option at index 1.
                    try {
                        alarmTimeText.setText(alarmTimeOptions.get(Integer.parseInt(((ComingExamEntity) courseInfo).getTXLX())));
                    } catch (Exception e) {
                        alarmTimeText.setText(alarmTimeOptions.get(1));
                    }

                    //TGRXH 为空时显示注意提示
                    if (TextUtils.isEmpty(((ComingExamEntity) courseInfo).getTGRXH())) {
                        attentionContainer.setVisibility(View.VISIBLE);
                    }
                }
                LoadingUtil.moveCursorToEnd(this, subjectInput);
            }
        }

        // The admission-number row is made visible only for this title, yet submitExam always
        // reads examNumberInput, sending an empty string when it was left blank.
        if ("等级考试".equals(handleType.getHandleExamCourseTitle())) {
            numberContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 编辑时加载推荐时间列表
     */
    private void reportPageLoad() {
        if ("edit".equals(handleType.getHandleExamCourseType())) {
            if (courseInfo != null) {
                if (courseInfo instanceof AddExamEntity) {
                    // The exam type code is "0" for the 期末考试 title and "1" for any other title;
                    // submitExam uses the same mapping.
                    presenter.loadRecommendList("期末考试".equals(handleType.getHandleExamCourseTitle()) ? "0" : "1",
                            ((AddExamEntity) courseInfo).getKMMC());
                } else if (courseInfo instanceof ComingExamEntity) {
                    presenter.loadRecommendList("期末考试".equals(handleType.getHandleExamCourseTitle()) ? "0" : "1",
                            ((ComingExamEntity) courseInfo).getKMMC());
                }
                // Dismissed right after the request is issued, without waiting for
                // onRecommendListShown.
                dismissLoadingDialog();
            }
        }
    }

    @Override
    public void onRecommendListShown(ArrayList<RecommentListEntity> recommendDatas) {
        fillRecommendList(recommendDatas);
    }

    @Override
    public void initToolbar(ToolbarHolder toolbar) {
        toolbar.setTitle(handleType.getHandleExamCourseTitle());
        // The label reads the add text only for "add" mode and the save text otherwise.
        postButton = toolbar.setRightText(handleType.getHandleExamCourseType().equals("add") ? getResources().getString(R.string.add2) : getResources().getString(R.string.save));
        postButton.setTextColor(getResources().getColor(R.color.navigation_bar_font_color));

        // The button starts enabled only when editing a ComingExamEntity. In every other case it
        // waits for the subject watcher or the time picker to enable it.
        if (handleType.getHandleExamCourseType().equals("edit")) {
            if (courseInfo instanceof AddExamEntity) {
                postButton.setEnabled(false);
            } else if (courseInfo instanceof ComingExamEntity) {
                postButton.setEnabled(true);
            } else {
                postButton.setEnabled(false);
            }
        } else {
            postButton.setEnabled(false);
        }

        // This colour state list replaces the plain colour set above, so the enabled and disabled
        // states draw differently.
        postButton.setTextColor(context.getResources().getColorStateList(R.color.selector_post_color));
        postButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_post));
        postButton.setGravity(Gravity.CENTER);
        postButton.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        postButton.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void initData() {
        // Posting is enabled only while a time tag exists and the subject is non-empty. The check
        // does not trim, so a whitespace-only subject enables the button, but submitExam rejects
        // it after trimming.
        subjectInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (examTimeText.getTag() != null && !TextUtils.isEmpty(subjectInput.getText().toString())) {
                    postButton.setEnabled(true);
                } else {
                    postButton.setEnabled(false);
                }
            }
        });

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                "add".equals(handleType.getHandleExamCourseType());
                // The trimmed subject is compared with each existing KMMC in both modes. A match
                // shows an error toast and returns before submitExam, so no analytics event is
                // logged in that case.
                if (examEntities != null && !examEntities.isEmpty()) {
                    String kmmcFocus = HandleExamCourseActivity.this.subjectInput.getText().toString().trim();
                    for (AddExamEntity examEntity : examEntities) {
                        if (examEntity.getKMMC().equals(kmmcFocus)) {
                            YBGToastUtil.showError(context, "已存在相同的考试科目");
                            return;
                        }
                    }
                }
                submitExam();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One handler serves the two picker rows and the report and adopt buttons of every
        // inflated recommendation row. Rows are told apart by view id, and each row's data comes
        // from the view tag.
        int id = v.getId();
        if (id == R.id.edit_course_alarmtime_container) {
            showAlarmTimePicker();
        } else if (id == R.id.edit_course_time_container) {
            showExamTimePicker();
        } else if (id == R.id.fl_notagree_exam) {
            onReportClick(v);
        } else if (id == R.id.fl_agree_exam) {
            onAdoptClick(v);
        }
    }

    /**
     * 提醒时机选择菜单
     */
    private void showAlarmTimePicker() {
        LoadingUtil.hideSoftInput(HandleExamCourseActivity.this);
        // The popup gets the current label as its selection and the container's width for sizing.
        // The chosen string is written back as-is, and submitExam later turns it into an index
        // with indexOf.
        WeekSelectPopup alarmTimePicker = new WeekSelectPopup(context, alarmTimeOptions, alarmTimeText.getText().toString(), new AlarmTimeListener() {
            @Override
            public void onAlarmTimeSelected(String str) {
                alarmTimeText.setText(str);
            }
        }, ScreenUtil.getViewWidth(context, alarmTimeContainer));

        alarmTimePicker.showAsDropDown(alarmTimeContainer, 0, getResources().getDimensionPixelOffset(R.dimen.divider_normal_size));
    }

    private void showExamTimePicker() {
        // The picker starts at the stored timestamp, or at the current time in DEFAULT_FORMAT when
        // nothing has been picked yet.
        String selectedTime = examTimeText.getTag() == null ? DateUtil.formatNow(DateUtil.DEFAULT_FORMAT) : examTimeText.getTag().toString();
        DatePickerDialog dialog = new DatePickerDialog(context, selectedTime, new DatePickerDialog.DateTimeSelectListener() {
            @Override
            public void onSelected(String displayTime, String timestamp) {
                examTimeText.setText(displayTime);
                examTimeText.setTag(timestamp);

                // In add mode the button also needs a non-empty subject. In edit mode a newly
                // picked time alone enables it.
                if (handleType.getHandleExamCourseType().equals("add")) {
                    if (TextUtils.isEmpty(subjectInput.getText().toString())) {
                        postButton.setEnabled(false);
                    } else {
                        postButton.setEnabled(true);
                    }
                } else {
                    postButton.setEnabled(true);
                }
            }
        });
        dialog.show();
    }

    /**
     * 推荐时间列表中，点击了“报错”
     */
    private void onReportClick(View v) {
        try {
            RecommentListEntity recommendData = (RecommentListEntity) v.getTag();
            TextView report = (TextView) v.findViewById(R.id.tv_noagreestr);
            TextView reportNumber = (TextView) v.findViewById(R.id.tv_notagree_exam);

            // The server gets "0" when the row was not yet reported and "1" when it was; then the
            // local flag and count flip. For example, ISOPPOSE "0" with OPPOSENUM "3" becomes "1"
            // and "4". A non-numeric count throws after the request is sent and is swallowed by
            // the catch.
            presenter.reportError(recommendData.getXLH(), "0".equals(recommendData.getISOPPOSE()) ? "0" : "1");
            if ("0".equals(recommendData.getISOPPOSE())) {
                recommendData.setISOPPOSE("1");
                report.setText("已报错");
                recommendData.setOPPOSENUM("" + (Integer.parseInt(recommendData.getOPPOSENUM()) + 1));
            } else {
                recommendData.setISOPPOSE("0");
                report.setText("报错");
                recommendData.setOPPOSENUM("" + (Integer.parseInt(recommendData.getOPPOSENUM()) - 1));
            }
            reportNumber.setText("(" + recommendData.getOPPOSENUM() + "人)");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The event name depends on the mode, and the event is logged even when the toggle above
        // failed.
        if ("edit".equals(handleType.getHandleExamCourseType())) {
            EventTracker.onEvent(context, "exam_detail_click_wrong");
            EventTracker.logEvent("exam_detail_click_wrong");
        } else {
            EventTracker.onEvent(context, "exam_new_click_wrong");
            EventTracker.logEvent("exam_new_click_wrong");
        }
    }

    /**
     * 推荐时间列表中，点击了“采纳”
     */
    private void onAdoptClick(View v) {
        // The adopt action runs in onConfirm; onCancel does nothing. The agree count is bumped
        // locally before the server call.
        ExamTimeConfirmDialog dialog = new ExamTimeConfirmDialog(context, ((RecommentListEntity) v.getTag()).getXM(), new ExamTimeConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                RecommentListEntity recommendData = (RecommentListEntity) v.getTag();

                // A non-numeric AGREENUM leaves the count unchanged, but the label refresh and the
                // adopt request still happen.
                try {
                    recommendData.setAGREENUM("" + (Integer.parseInt(recommendData.getAGREENUM()) + 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((TextView) v.findViewById(R.id.tv_agree_exam)).setText("(" + recommendData.getAGREENUM() + "人)");
                dismissLoadingDialog();

                // The seat number of an edited ComingExamEntity goes with the adoption; otherwise
                // an empty seat string is passed.
                if (courseInfo != null &&
                        courseInfo instanceof ComingExamEntity) {
                    presenter.adoptRecommend(recommendData, ((ComingExamEntity) courseInfo).getZWH());
                } else {
                    presenter.adoptRecommend(recommendData, "");
                }
            }

            @Override
            public void onCancel() {

            }
        });

        dialog.show();
        // Logged as soon as the dialog is shown, whether or not the user confirms.
        if ("edit".equals(handleType.getHandleExamCourseType())) {
            EventTracker.onEvent(context, "exam_detail_click_adopt");
            EventTracker.logEvent("exam_detail_click_adopt");
        } else {
            EventTracker.onEvent(context, "exam_new_click_adopt");
            EventTracker.logEvent("exam_new_click_adopt");
        }
    }

    /**
     * 点了右上角保存
     */
    private void submitExam() {
        // Checks run in this order: empty subject, then more than 30 characters (only while the
        // subject is editable, so a locked pre-filled name is never length-checked), then empty
        // time text. The first failure shows a toast and nothing is saved.
        if (TextUtils.isEmpty(subjectInput.getText().toString().trim())) {
            showShortToast(getString(R.string.examination_my_exam_inputexamname));
        } else if (subjectInput.isEnabled() && subjectInput.getText().toString().trim().length() > 30) {
            showShortToast(getString(R.string.examination_my_exam_inputexamnamelength));
        } else if (TextUtils.isEmpty(examTimeText.getText().toString().trim())) {
            showShortToast(getString(R.string.examination_my_exam_inputexamtime));
        } else {
            SumbitHandleExamEntity handleExamSubmitEntity = new SumbitHandleExamEntity();
            handleExamSubmitEntity.setKmmc(subjectInput.getText().toString().trim());
            // Sends the tag's raw timestamp, not the displayed text.
            handleExamSubmitEntity.setKssj((String) examTimeText.getTag());
            handleExamSubmitEntity.setKsdd(placeInput.getText().toString().trim());
            handleExamSubmitEntity.setZwh(seatInput.getText().toString().trim());
            handleExamSubmitEntity.setZkzh(examNumberInput.getText().toString().trim());
            // The alarm type is the label's position in alarmTimeOptions; for example, the second
            // option gives "1", and a label not in the list gives "-1".
            handleExamSubmitEntity.setTxlx("" + alarmTimeOptions.indexOf(alarmTimeText.getText().toString()));
            handleExamSubmitEntity.setKslx("期末考试".equals(handleType.getHandleExamCourseTitle()) ? "0" : "1");

            dismissLoadingDialog();
            presenter.saveExam(handleExamSubmitEntity);
        }
        // Logged whether or not validation passed.
        if ("edit".equals(handleType.getHandleExamCourseType())) {
            EventTracker.onEvent(context, "exam_detail_click_save");
            EventTracker.logEvent("exam_detail_click_save");
        } else {
            EventTracker.onEvent(context, "exam_new_click_add");
            EventTracker.logEvent("exam_new_click_add");
        }
    }

    @Override
    public void onSaveSuccess() {
        // Both success paths report a change to the caller through RESULT_OK and the dataischange
        // extra before closing.
        setResultChanged();
        finishActivity(true);
    }

    @Override
    public void onAdoptSuccess(RecommentListEntity recommendData) {
        setResultChanged();
        finishActivity(true);
    }

    @Override
    public void enablePostButton() {
        postButton.setEnabled(true);
    }

    @Override
    public void disablePostButton() {
        postButton.setEnabled(false);
    }

    /**
     * 标记结果更改了
     */
    private void setResultChanged() {
        Intent result = new Intent();
        result.putExtra("dataischange", true);
        setResult(Activity.RESULT_OK, result);
    }

    /**
     * 填充推荐时间列表
     */
    private void fillRecommendList(ArrayList<RecommentListEntity> recommendDatas) {
        // Clears earlier rows first, so a repeated callback replaces the list instead of appending
        // to it.
        examListContainer.removeAllViews();
        LayoutInflater inflateR = LayoutInflater.from(context);
        for (RecommentListEntity recommentListEntity : recommendDatas) {
            View inflater = inflateR.inflate(R.layout.examination_handleexam_classmateedit, null);
            // The label is built from KSSJ in DEFAULT_FORMAT: the date part, then 周 plus
            // DateUtil's weekday text in parentheses, then the time part.
            String examdatef = DateUtil.convert(DateUtil.DEFAULT_FORMAT, DateUtil.DATE_FORMAT, recommentListEntity.getKSSJ()) + " (周" + DateUtil.getWeekday(DateUtil.DEFAULT_FORMAT, recommentListEntity.getKSSJ()) + ") "
                    + DateUtil.convert(DateUtil.DEFAULT_FORMAT, DateUtil.TIME_FORMAT, recommentListEntity.getKSSJ());
            TextView examtime = (TextView) inflater.findViewById(R.id.tv_examtime);
            examtime.setText(examdatef);

            TextView examplace = (TextView) inflater.findViewById(R.id.tv_examplace);
            examplace.setText(recommentListEntity.getKSDD());

            TextView editbyname = (TextView) inflater.findViewById(R.id.tv_editbyname);
            editbyname.setText(recommentListEntity.getXM());

            TextView notAgreeExam = (TextView) inflater.findViewById(R.id.tv_notagree_exam);
            notAgreeExam.setText("(" + recommentListEntity.getOPPOSENUM() + "人)");

            TextView agreeExam = (TextView) inflater.findViewById(R.id.tv_agree_exam);
            agreeExam.setText("(" + recommentListEntity.getAGREENUM() + "人)");

            View reportView = inflater.findViewById(R.id.fl_notagree_exam);
            reportView.setOnClickListener(this);
            // The row entity is attached as the tag, so onReportClick and onAdoptClick change this
            // same object and its counts stay consistent across clicks.
            reportView.setTag(recommentListEntity);

            final View btnAgree = inflater.findViewById(R.id.fl_agree_exam);
            btnAgree.setOnClickListener(this);
            btnAgree.setTag(recommentListEntity);

            // Any ISAGREE other than "0", null included, marks the row as adopted. It is restyled,
            // labelled 已采纳, and its click listener is removed so it cannot be adopted again.
            if (!"0".equals(recommentListEntity.getISAGREE())) {
                btnAgree.setBackgroundResource(R.drawable.round_shape_normal_round_coner_normal_danblue_stroke_transparent_bg);
                btnAgree.setOnClickListener(null);

                TextView goAgree = (TextView) btnAgree.findViewById(R.id.tv_agreestr);
                goAgree.setTextColor(getResources().getColor(R.color.common_color_14));

                TextView agreeExam2 = (TextView) inflater.findViewById(R.id.tv_agree_exam);
                agreeExam2.setTextColor(getResources().getColor(R.color.common_color_14));

                Drawable drawable = getResources().getDrawable(R.mipmap.adopt_haveadopt);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                goAgree.setText("已采纳");
                goAgree.setCompoundDrawables(drawable, null, null, null);
            }

            // A reported row only changes its label. Its listener stays, so clicking again undoes
            // the report through onReportClick.
            if (!"0".equals(recommentListEntity.getISOPPOSE())) {
                TextView repoTermining = (TextView) reportView.findViewById(R.id.tv_noagreestr);
                repoTermining.setText("已报错");
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = DensityUtil2.dp2px(context, 10.0F);
            examListContainer.addView(inflater, lp);
        }
        // The list and its headline are shown only when at least one row was added; an empty
        // result leaves their visibility as it was.
        if (examListContainer.getChildCount() > 0) {
            examListContainer.setVisibility(View.VISIBLE);
            headlineContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getPageName() {
        // The page name follows the mode, matching the event prefixes used in the click handlers.
        if ("edit".equals(handleType.getHandleExamCourseType())) {
            return "exam_detail";
        }
        return "exam_new";
    }
}
