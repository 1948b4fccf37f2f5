/*
 * Serves the exam pages: it loads the upcoming and finished exams, the courses still to add and
 * the suggested times, and it sends error reports, adoptions and saved exams. Every call goes
 * through request, which builds a form POST to /api/exam/<method> from key and value pairs and
 * runs it through one BaseApi. The constructor takes the view as a SocialDetailView, and each
 * method casts it to the page interface it needs, so callers must use only the methods that match
 * their page.
 */
package com.pelnevel.android.lyyd.examination.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pelnevel.android.lyyd.examination.R;
import com.pelnevel.android.lyyd.examination.entity.AddExamEntity;
import com.pelnevel.android.lyyd.examination.entity.ComingExamEntity;
import com.pelnevel.android.lyyd.examination.entity.FinishExamEntity;
import com.pelnevel.android.lyyd.examination.entity.RecommentListEntity;
import com.pelnevel.android.lyyd.examination.entity.SumbitHandleExamEntity;
import com.pelnevel.android.lyyd.examination.view.AddExamView;
import com.pelnevel.android.lyyd.examination.view.ComingExamView;
import com.pelnevel.android.lyyd.examination.view.FinishExamView;
import com.pelnevel.android.lyyd.examination.view.RecommendExamView;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.base.SocialDetailView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 我的考试：即将开始与已结束的考试、待添加的科目、同学推荐的考试时间（报错、采纳）与保存考试。
 * 各页面以自己的 View 接口交给它
 */
public class ExamCoursePresenter {
    /**
     * Cast per method to ComingExamView, FinishExamView, AddExamView or RecommendExamView.
     * adoptRecommend and saveExam also cast it to Context, so those pages must be activities.
     */
    private final SocialDetailView view;
    /**
     * One BaseApi shared by every request this presenter sends.
     */
    private final BaseApi api = new BaseApi();

    public ExamCoursePresenter(SocialDetailView view) {
        this.view = view;
    }

    /**
     * 提醒时机，序号即提交的 txlx：0 不提醒，1 一小时前，2 两小时前，3 一天前，4 三天前
     */
    public List<String> getAlarmTimeOptions(Context context) {
        // The list index is the value later sent as txlx.
        return Arrays.asList(context.getResources().getStringArray(R.array.examination_alarmtime_options));
    }

    /**
     * 考试时间显示为 “2027-01-12 周二 09:00”
     */
    public String formatExamTime(String examTime) {
        // Joins three parts of the same DEFAULT_FORMAT time: the date, "周" plus the weekday from
        // DateUtil.getWeekday, and the clock time.
        return DateUtil.convert(DateUtil.DEFAULT_FORMAT, DateUtil.DATE_FORMAT, examTime) + " 周"
                + DateUtil.getWeekday(DateUtil.DEFAULT_FORMAT, examTime) + " " + DateUtil.convert(DateUtil.DEFAULT_FORMAT, DateUtil.TIME_FORMAT, examTime);
    }

    public void loadComingExams() {
        // The cast happens when the method is called, so a wrong view type fails before any
        // request is sent.
        final ComingExamView comingView = (ComingExamView) view;
        request("comingExams", new ListCallback<ComingExamEntity>(ComingExamEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<ComingExamEntity> exams, Object tag) {
                // A null or empty list both show the empty state.
                if (exams == null || exams.isEmpty()) {
                    comingView.showEmptyView();
                } else {
                    comingView.showComingExamList(exams);
                }
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                // A failed load shows a message, while the finished and add lists show their empty
                // state instead.
                comingView.showMessage(R.string.examination_my_exam_loadfail);
            }
        });
    }

    public void loadFinishExams() {
        final FinishExamView finishView = (FinishExamView) view;
        request("finishExams", new ListCallback<FinishExamEntity>(FinishExamEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<FinishExamEntity> exams, Object tag) {
                if (exams == null || exams.isEmpty()) {
                    finishView.showEmptyView();
                } else {
                    finishView.showFinishExamList(exams);
                }
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                // A failure looks the same as having no finished exams.
                finishView.showEmptyView();
            }
        });
    }

    /**
     * 本学期还没有设定考试的科目
     */
    public void loadAddExamList() {
        final AddExamView addView = (AddExamView) view;
        request("addExamList", new ListCallback<AddExamEntity>(AddExamEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<AddExamEntity> courses, Object tag) {
                if (courses == null || courses.isEmpty()) {
                    addView.showEmptyView();
                } else {
                    addView.showAddExamList(courses);
                }
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                addView.showEmptyView();
            }
        });
    }

    public void loadRecommendList(String kslx, String kmmc) {
        // Only onSuccess is overridden; a null list is passed on as an empty one.
        request("recommendList", new ListCallback<RecommentListEntity>(RecommentListEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<RecommentListEntity> recommends, Object tag) {
                ((RecommendExamView) view).onRecommendListShown(recommends == null ? new ArrayList<RecommentListEntity>() : recommends);
            }
        }, "kslx", kslx, "kmmc", kmmc);
    }

    /**
     * type 为 "0" 时报错，为 "1" 时取消报错
     */
    public void reportError(String xlh, String type) {
        // The callback overrides nothing, so the page is not told about the result.
        request("reportError", new NetCallback<String>(String.class) {
        }, "xlh", xlh, "type", type);
    }

    public void adoptRecommend(final RecommentListEntity recommend, String zwh) {
        request("adoptRecommend", new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, String result, Object tag) {
                ((RecommendExamView) view).onAdoptSuccess(recommend);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                // The toast appears only if this activity is on top, so it stays silent once the
                // user has left.
                BaseToastUtil.showIfTopActivity((Context) view, msg);
            }
        }, "xlh", recommend.getXLH(), "zwh", zwh);
    }

    public void saveExam(SumbitHandleExamEntity exam) {
        final RecommendExamView examView = (RecommendExamView) view;
        // The button is disabled before the request and re-enabled only on failure, which blocks
        // double submission.
        examView.disablePostButton();
        List<String> params = new ArrayList<>();
        // Gson omits null fields by default, so fields never set are not sent. The Java field
        // names, such as kmmc and txlx, become the parameter names.
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(exam).getAsJsonObject().entrySet()) {
            params.add(field.getKey());
            // The parameters go into a flat list of key then value, the layout request expects.
            params.add(field.getValue().getAsString());
        }
        request("saveExam", new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, String result, Object tag) {
                examView.onSaveSuccess();
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                // Re-enabling the button lets the user retry after a failure.
                examView.enablePostButton();
                BaseToastUtil.showIfTopActivity((Context) view, msg);
            }
        }, params.toArray(new String[0]));
    }

    private <T> void request(String method, NetCallback<T> callback, String... params) {
        // The URL is the host, then NetConstant.BASE_URL, then /api/exam/ and the method name, for
        // example .../api/exam/saveExam.
        FormRequest request = NetRequest.create(NetHostConfig.getBaseUrl() + "/" + NetConstant.BASE_URL + "/api/exam/" + method);
        // Reads the params in pairs. Example: ["kslx","0","kmmc","Math"] puts two entries, and a
        // trailing key with no value is ignored.
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.params.put(params[i], params[i + 1]);
        }
        // BaseApi.execute runs the request and reports the result to the callback.
        api.execute(request, callback);
    }
}
