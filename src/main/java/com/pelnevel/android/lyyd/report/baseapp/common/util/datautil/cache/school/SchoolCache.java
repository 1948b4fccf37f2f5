/*
 * Builds a new school entity on every call from the current user's school id and the shared server
 * host; nothing is stored between calls.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.cache.school;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.entity.SchoolEntity;

/**
 * 当前用户所在的学校
 */
public class SchoolCache {

    public static SchoolEntity getSchool() {
        SchoolEntity school = new SchoolEntity();
        school.setSchoolId(UserManager.getUser().getSchoolId());
        // The school URL is the same host NetHostConfig returns for every server type.
        school.setSchoolUrl(NetHostConfig.getSchoolHost());
        return school;
    }
}
