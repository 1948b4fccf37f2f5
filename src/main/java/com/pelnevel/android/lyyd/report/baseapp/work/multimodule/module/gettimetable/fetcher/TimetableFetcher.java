/*
 * Requests the current or a chosen timetable from the school server. It saves the table's start
 * date under the table id through TimetableHelper.saveConfig, then reports to the
 * TimetableCallback given at construction. Each fetch sends its own request through
 * BaseApi.execute, and nothing is cached between calls.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.fetcher;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.callback.TimetableCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.util.TimetableHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 从学校服务器同步课表信息，并保存开学日期
 */
public class TimetableFetcher extends BaseApi {
    private final TimetableCallback callback;
    /**
     * Supplies the "api" path and "timetable" module that buildUrl combines with the SCHOOL server
     * type and the "getTimetable" action.
     */
    private final BaseNetConfig urls = new BaseNetConfig() {
        @Override
        public String getApiPath() {
            return "api";
        }

        @Override
        public String getModuleName() {
            return "timetable";
        }
    };

    /**
     * Response body parsed by NetCallback. startDate is saved but not passed on to the callback.
     */
    public static class Timetable implements IEntity {
        public int authentication;
        public String tableId;
        public String tableName;
        public String startDate;
    }

    public TimetableFetcher(TimetableCallback callback) {
        this.callback = callback;
    }

    public void fetch() {
        fetch(null, null, false);
    }

    /**
     * 同步指定课表；tableId 为空时同步当前课表
     */
    public void fetch(String tableId, String tableName, boolean refresh) {
        NetRequest request = NetRequest.create(urls.buildUrl(ServerType.SCHOOL, "getTimetable"));
        // Without tableId the server chooses the table. refresh is always sent, as "true" or
        // "false".
        if (tableId != null) {
            request.params.put("tableId", tableId);
        }
        request.params.put("refresh", String.valueOf(refresh));
        execute(request, new NetCallback<Timetable>(Timetable.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, Timetable data, Object tag) {
                // Saving comes before the callback, so a listener that reads the config through
                // TimetableHelper already sees the new start date.
                TimetableHelper.saveConfig(data.tableId, data.startDate);
                callback.onResult(data.authentication, data.tableId, data.tableName);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                // The failure code string is dropped; the callback always gets -1.
                callback.onError(-1, msg);
            }
        });
    }
}
