/*
 * Sends the score report requests through BaseApi.execute, each with the callback registered for
 * its reply type. getSemesters sends no parameters, checkSubject sends xn and xq for one term, and
 * getChartData sends a term list. Callbacks must be set first, since each request reads its field
 * when it is made.
 */
package com.pelnevel.android.lyyd.score.request;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;
import com.pelnevel.android.lyyd.score.StringCipher;
import com.pelnevel.android.lyyd.score.entity.HasSubject;
import com.pelnevel.android.lyyd.score.entity.ScoreTabEntity;
import com.pelnevel.android.lyyd.score.entity.SubScore;

/**
 * 成绩报表的请求：两个学期、一个学期的课程数与各班的统计；每类请求一个回调
 */
public class ScoreDataRequester extends BaseApi {
    private final StringCipher urls = new StringCipher();
    private NetCallback<ScoreTabEntity> semesterCallback;
    private NetCallback<HasSubject> subjectCallback;
    private ListCallback<SubScore> chartCallback;

    /**
     * There are two overloads named setCallback. The compiler picks by argument type:
     * NetCallback<ScoreTabEntity> for semesters and ListCallback<SubScore> for chart data.
     */
    public ScoreDataRequester setCallback(NetCallback<ScoreTabEntity> callback) {
        semesterCallback = callback;
        return this;
    }

    public ScoreDataRequester setCallback(ListCallback<SubScore> callback) {
        chartCallback = callback;
        return this;
    }

    public ScoreDataRequester setSubjectCallback(NetCallback<HasSubject> callback) {
        subjectCallback = callback;
        return this;
    }

    public void getSemesters() {
        execute(NetRequest.create(urls.getUrl("semesters")), semesterCallback);
    }

    /**
     * Posts one term as separate xn and xq fields, unlike getChartData, which packs terms into
     * PARAMS.
     */
    public void checkSubject(String xn, String xq) {
        FormRequest request = NetRequest.create(urls.getUrl("checkSubject"));
        request.params.put("xn", xn);
        request.params.put("xq", xq);
        execute(request, subjectCallback);
    }

    /**
     * @param params 学年_学期，多个以逗号分隔
     */
    public void getChartData(String params) {
        FormRequest request = NetRequest.create(urls.getUrl("chartData"));
        request.params.put("PARAMS", params);
        execute(request, chartCallback);
    }
}
