/*
 * Builds the form requests for the student score pages and hands each to BaseApi.execute with a
 * callback picked by reply type. Addresses come from StringCipher.getUrl by key. Callbacks must be
 * set with the chaining setters before a request is made, since each request reads its field when
 * sent. searchStudents and getStudents both report to the student callback, so one handler serves
 * both.
 */
package com.pelnevel.android.lyyd.score.request;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;
import com.pelnevel.android.lyyd.score.StringCipher;
import com.pelnevel.android.lyyd.score.entity.ClassAndId;
import com.pelnevel.android.lyyd.score.entity.StudentEntity;
import com.pelnevel.android.lyyd.score.entity.StudentMessage;

/**
 * 学生成绩单的请求：有成绩的班级、一个班的学生、找学生与一个学生的成绩
 */
public class HistoryRecordCleaner extends BaseApi {
    /**
     * Supplies request addresses by key through getUrl.
     */
    private final StringCipher urls = new StringCipher();
    private ListCallback<ClassAndId> classCallback;
    private ListCallback<StudentEntity> studentCallback;
    private ListCallback<StudentMessage> scoreCallback;

    /**
     * Sets the class-list callback. It carries no prefix, unlike the other setters, so its
     * argument type is what ties it to getClasses.
     */
    public HistoryRecordCleaner setCallback(ListCallback<ClassAndId> callback) {
        classCallback = callback;
        return this;
    }

    public HistoryRecordCleaner setStudentCallback(ListCallback<StudentEntity> callback) {
        studentCallback = callback;
        return this;
    }

    public HistoryRecordCleaner setScoreCallback(ListCallback<StudentMessage> callback) {
        scoreCallback = callback;
        return this;
    }

    /**
     * @param params 学年_学期，多个以逗号分隔
     */
    public void getClasses(String params) {
        // PARAMS carries the whole comma-separated term list in one field, for example two terms
        // as year_term,year_term.
        FormRequest request = NetRequest.create(urls.getUrl("classes"));
        request.params.put("PARAMS", params);
        execute(request, classCallback);
    }

    /**
     * 按姓名或学号找这些学期有成绩的学生，结果交给 setStudentCallback 的回调
     */
    public void searchStudents(String keyword, String params) {
        FormRequest request = NetRequest.create(urls.getUrl("searchStudents"));
        request.params.put("keyword", keyword);
        request.params.put("PARAMS", params);
        execute(request, studentCallback);
    }

    /**
     * 一个学生各学期的成绩
     */
    public void getStudentScores(String studentId) {
        FormRequest request = NetRequest.create(urls.getUrl("studentScores"));
        request.params.put("xh", studentId);
        execute(request, scoreCallback);
    }

    /**
     * Reports to the same student callback as searchStudents, so a page using both receives class
     * lists and search hits through one handler.
     */
    public void getStudents(String classId) {
        FormRequest request = NetRequest.create(urls.getUrl("students"));
        request.params.put("bjid", classId);
        execute(request, studentCallback);
    }
}
