package com.pelnevel.android.lyyd.score.request;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;
import com.pelnevel.android.lyyd.score.StringCipher;
import com.pelnevel.android.lyyd.score.entity.ClassAndId;
import com.pelnevel.android.lyyd.score.entity.StudentEntity;

/**
 * 学生成绩单的请求：有成绩的班级与一个班的学生
 */
public class HistoryRecordCleaner extends BaseApi {
    private final StringCipher urls = new StringCipher();
    private ListCallback<ClassAndId> classCallback;
    private ListCallback<StudentEntity> studentCallback;

    public HistoryRecordCleaner setCallback(ListCallback<ClassAndId> callback) {
        classCallback = callback;
        return this;
    }

    public HistoryRecordCleaner setStudentCallback(ListCallback<StudentEntity> callback) {
        studentCallback = callback;
        return this;
    }

    /**
     * @param params 学年_学期，多个以逗号分隔
     */
    public void getClasses(String params) {
        FormRequest request = NetRequest.create(urls.getUrl("classes"));
        request.params.put("PARAMS", params);
        execute(request, classCallback);
    }

    public void getStudents(String classId) {
        FormRequest request = NetRequest.create(urls.getUrl("students"));
        request.params.put("bjid", classId);
        execute(request, studentCallback);
    }
}
