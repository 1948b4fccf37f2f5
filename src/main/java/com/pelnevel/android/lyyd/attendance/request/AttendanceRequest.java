/*
 * Adapts AttendanceApi to per-endpoint listeners. A caller registers a typed NetCallback with a
 * chained setter, then calls the matching request method. Each request gives the API an inner
 * NetCallback bound to the entity class. That inner callback forwards onStart, onSuccess,
 * onFailure and onFinish to whatever listener the field holds when the event fires, and drops the
 * event if the field is null. Only one listener per endpoint is kept, so a later setter call
 * replaces the earlier one, even for responses to requests already sent.
 */
package com.pelnevel.android.lyyd.attendance.request;

import com.pelnevel.android.lyyd.attendance.api.AttendanceApi;
import com.pelnevel.android.lyyd.attendance.entity.AttendanceBossIndex;
import com.pelnevel.android.lyyd.attendance.entity.AttendanceDetail;
import com.pelnevel.android.lyyd.attendance.entity.AttendanceIndex;
import com.pelnevel.android.lyyd.attendance.entity.AttendanceIsBoss;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;

public class AttendanceRequest {
    /**
     * A single AttendanceApi serves all four request methods of this requester.
     */
    private AttendanceApi api = new AttendanceApi();
    /**
     * The listener fields are read each time an event arrives, not when the request is made.
     */
    private NetCallback<AttendanceIndex> indexCallback;
    private NetCallback<AttendanceBossIndex> bossIndexCallback;
    private NetCallback<AttendanceDetail> detailCallback;
    private NetCallback<AttendanceIsBoss> isBossCallback;

    /**
     * Each setter returns this so a caller can write setXCallback(cb).requestX(...) in one chain,
     * as the views do.
     */
    public AttendanceRequest setIsBossCallback(NetCallback<AttendanceIsBoss> cb) {
        isBossCallback = cb;
        return this;
    }

    public AttendanceRequest setDetailCallback(NetCallback<AttendanceDetail> cb) {
        detailCallback = cb;
        return this;
    }

    public AttendanceRequest setBossIndexCallback(NetCallback<AttendanceBossIndex> cb) {
        bossIndexCallback = cb;
        return this;
    }

    public AttendanceRequest setIndexCallback(NetCallback<AttendanceIndex> cb) {
        indexCallback = cb;
        return this;
    }

    public void requestIsBoss() {
        // AttendanceIsBoss.class is given to the NetCallback constructor so the wrapper is typed
        // to that entity; the other three request methods follow the same pattern with their own
        // class.
        api.isBoss(new NetCallback<AttendanceIsBoss>(AttendanceIsBoss.class){
            @Override
            public void onFinish(Object data) {
                if(isBossCallback != null) {
                    isBossCallback.onFinish(data);
                }
            }

            @Override
            public void onSuccess(String s, String s1, String s2, AttendanceIsBoss entity, Object data) {
                if(isBossCallback != null) {
                    isBossCallback.onSuccess(s,s1,s2,entity,data);
                }
            }

            @Override
            public void onFailure(String s, String s1, String s2, Object data) {
                if(isBossCallback != null) {
                    isBossCallback.onFailure(s,s1,s2,data);
                }
            }

            @Override
            public void onStart(Object data) {
                // onStart is the only event that runs the superclass version before forwarding;
                // the other three overrides replace it entirely.
                super.onStart(data);
                if(isBossCallback != null) {
                    isBossCallback.onStart(data);
                }
            }
        });
    }

    public void requestDetail(String date,String id) {
        // The date and id are passed straight through to getDetail, which sends the date under the
        // "month" key.
        api.getDetail(date, id, new NetCallback<AttendanceDetail>(AttendanceDetail.class){
            @Override
            public void onFinish(Object data) {
                if(detailCallback != null) {
                    detailCallback.onFinish(data);
                }
            }

            @Override
            public void onSuccess(String s, String s1, String s2, AttendanceDetail entity, Object data) {
                if(detailCallback != null) {
                    detailCallback.onSuccess(s,s1,s2,entity,data);
                }
            }

            @Override
            public void onFailure(String s, String s1, String s2, Object data) {
                if(detailCallback != null) {
                    detailCallback.onFailure(s,s1,s2,data);
                }
            }

            @Override
            public void onStart(Object data) {
                super.onStart(data);
                if(detailCallback != null) {
                    detailCallback.onStart(data);
                }
            }
        });
    }

    public void requestBossIndex(String date) {
        // Events go only to bossIndexCallback. AttendanceLeaderFragment sets a fresh one
        // immediately before each call.
        api.getBossIndex(date, new NetCallback<AttendanceBossIndex>(AttendanceBossIndex.class){
            @Override
            public void onFinish(Object data) {
                if(bossIndexCallback != null) {
                    bossIndexCallback.onFinish(data);
                }
            }

            @Override
            public void onSuccess(String s, String s1, String s2, AttendanceBossIndex entity, Object data) {
                if(bossIndexCallback != null) {
                    bossIndexCallback.onSuccess(s,s1,s2,entity,data);
                }
            }

            @Override
            public void onFailure(String s, String s1, String s2, Object data) {
                if(bossIndexCallback != null) {
                    bossIndexCallback.onFailure(s,s1,s2,data);
                }
            }

            @Override
            public void onStart(Object data) {
                super.onStart(data);
                if(bossIndexCallback != null) {
                    bossIndexCallback.onStart(data);
                }
            }
        });
    }

    public void requestIndex(String date) {
        // Events go only to indexCallback; if it is null, every event of this request is dropped.
        api.getIndex(date, new NetCallback<AttendanceIndex>(AttendanceIndex.class){
            @Override
            public void onFinish(Object data) {
                if(indexCallback != null) {
                    indexCallback.onFinish(data);
                }
            }

            @Override
            public void onSuccess(String s, String s1, String s2, AttendanceIndex entity, Object data) {
                if(indexCallback != null) {
                    indexCallback.onSuccess(s,s1,s2,entity,data);
                }
            }

            @Override
            public void onFailure(String s, String s1, String s2, Object data) {
                if(indexCallback != null) {
                    indexCallback.onFailure(s,s1,s2,data);
                }
            }

            @Override
            public void onStart(Object data) {
                super.onStart(data);
                if(indexCallback != null) {
                    indexCallback.onStart(data);
                }
            }
        });
    }
}
