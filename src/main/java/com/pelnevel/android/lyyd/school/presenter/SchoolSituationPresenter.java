/*
 * Loads the campus overview through IndexApi. requestIndex stores the callback and execute sends
 * the request with it, so requestIndex must come first. release cancels through the same api.
 */
package com.pelnevel.android.lyyd.school.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.school.api.IndexApi;
import com.pelnevel.android.lyyd.school.entity.Index;

/**
 * 校园概况：加载横幅与栏目
 */
public class SchoolSituationPresenter {
    private final IndexApi api = new IndexApi();
    private NetCallback<Index> indexCallback;

    public SchoolSituationPresenter requestIndex(NetCallback<Index> callback) {
        indexCallback = callback;
        return this;
    }

    public void execute() {
        api.loadIndex(indexCallback);
    }

    /**
     * 页面关闭后不再回调
     */
    public void release() {
        api.cancel();
    }
}
