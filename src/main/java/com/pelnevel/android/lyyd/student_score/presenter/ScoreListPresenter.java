/*
 * Runs the score page's three loads and the viewed-mark request. Each method sends one named
 * request through its own StudentScoreApi and passes the parsed result back to the ScoreListView
 * it was built with. Term and score results carry an error code: 0 on success, -2 when the
 * server's code is "-3010", and -1 for any other failure, with null data on failure. Time info has
 * no code and simply passes null on failure. The calls do not depend on each other and may be
 * issued in any order.
 */
package com.pelnevel.android.lyyd.student_score.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.student_score.api.StudentScoreApi;
import com.pelnevel.android.lyyd.student_score.entity.ScoreInfo;
import com.pelnevel.android.lyyd.student_score.entity.TimeInfo;
import com.pelnevel.android.lyyd.student_score.view.ScoreListView;

import java.util.ArrayList;

/**
 * 我的成绩：学年列表、一学年的成绩、统计时间，刮开成绩后记为已看
 */
public class ScoreListPresenter {
    private final ScoreListView view;
    /**
     * Each presenter owns one api instance and shares it across every request it sends.
     */
    private final StudentScoreApi api = new StudentScoreApi();

    public ScoreListPresenter(ScoreListView view) {
        this.view = view;
    }

    public void loadTermList() {
        api.request("terms", new ListCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<String> terms, Object tag) {
                // Success always reports 0, whatever the list holds, so an empty term list still
                // arrives with code 0.
                view.onTermsLoaded(terms, 0);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                // The literal comes first, so a null code is safe: "-3010" gives -2, and "500" or
                // null gives -1.
                view.onTermsLoaded(null, "-3010".equals(code) ? -2 : -1);
            }
        });
    }

    public void loadScoreInfo(String term) {
        // The term is sent as the extra key/value pair "xn" = term.
        api.request("scores", new NetCallback<ScoreInfo>(ScoreInfo.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ScoreInfo info, Object tag) {
                view.onScoreLoaded(info, 0);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                view.onScoreLoaded(null, "-3010".equals(code) ? -2 : -1);
            }
        }, "xn", term);
    }

    public void loadTimeInfo() {
        api.request("timeInfo", new NetCallback<TimeInfo>(TimeInfo.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, TimeInfo info, Object tag) {
                view.onTimeInfoLoaded(info);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                // Null is the only failure signal here, so onTimeInfoLoaded must accept null.
                view.onTimeInfoLoaded(null);
            }
        });
    }

    /**
     * 刮开的成绩记为已看，之后直接显示
     */
    public void markCourseScoreViewed(String xn, String xq, String kcdm) {
        // The arguments go out as three key/value pairs, xn, xq and kcdm. The anonymous callback
        // overrides nothing, so the view is not notified of the outcome either way.
        api.request("markViewed", new NetCallback<String>(String.class) {
        }, "xn", xn, "xq", xq, "kcdm", kcdm);
    }
}
