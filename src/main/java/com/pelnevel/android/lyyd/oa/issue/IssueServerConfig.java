package com.pelnevel.android.lyyd.oa.issue;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

public class IssueServerConfig extends BaseNetConfig {
    /*
     * 请求对应的rootPath
     */
    @Override
    public String getBaseUrl() {
        return NetConstant.H5_ROOT_PATH;
    }

    /*
         * 获取学校的信息接口路径
         */
    public String getSchoolUrl( String cmd ) {
        // Only the server type differs from other requests; cmd is passed through unchanged.
        return super.buildUrl(ServerType.SCHOOL, cmd);
    }

    /**
     * 一般类请求接口根路径
     */
    @Override
    public String getApiPath() {
        return "api";
    }

    /**
     * 请求接口路径别名区分
     */
    @Override
    public String getModuleName() {
        return "java/todoitem";
    }

}
