/*
 * Plain holder pairing a schoolId with a schoolUrl string. The setters store values as given, with
 * no checks or formatting.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 学校
 */
public class SchoolEntity implements IEntity {
    private String schoolId;
    private String schoolUrl;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolUrl() {
        return schoolUrl;
    }

    public void setSchoolUrl(String schoolUrl) {
        this.schoolUrl = schoolUrl;
    }
}
