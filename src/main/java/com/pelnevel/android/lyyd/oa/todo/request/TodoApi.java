package com.pelnevel.android.lyyd.oa.todo.request;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;

/**
 * 待办接口
 */
public class TodoApi extends BaseApi {
}
