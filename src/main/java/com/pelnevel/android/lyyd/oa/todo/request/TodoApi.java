/*
 * Network entry point for the to-do list, built on BaseApi: it hands a request for the list
 * endpoint to the inherited execute together with a callback that receives the parsed items.
 */
package com.pelnevel.android.lyyd.oa.todo.request;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.report.mobile_campus.module.main.entity.IOfficeList;

/**
 * 待办接口
 */
public class TodoApi extends BaseApi {

    /**
     * 当前用户未办的待办，新的在前
     */
    public void loadTodos(ListCallback<IOfficeList.TODOBean.TODODATABean> callback) {
        // The URL is the configured host, then NetConstant.BASE_URL, then the fixed list path;
        // results or failures arrive only through the callback.
        execute(NetRequest.create(NetHostConfig.getBaseUrl() + "/" + NetConstant.BASE_URL + "/api/todo/list"), callback);
    }
}
