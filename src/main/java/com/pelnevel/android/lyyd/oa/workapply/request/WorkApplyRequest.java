/*
 * Wraps WorkApplyApi calls for submitting an apply form, downloading an attachment, and loading
 * the apply types, the user's applies, their drafts and one apply's detail. Callers register one
 * callback per kind of request through setters that return the instance for chaining, then start a
 * request. Each request hands the API an anonymous callback that reads the matching field only
 * when an event arrives and forwards to it if set. A callback can therefore be replaced or cleared
 * with clearCallbacks while a request is in flight, and events arriving after clearing are
 * dropped. Two requests of the same kind running at once report to the same callback.
 */
package com.pelnevel.android.lyyd.oa.workapply.request;

import com.pelnevel.android.lyyd.base.download.DownloadCallback;
import com.pelnevel.android.lyyd.oa.todo.request.TodoApi;
import com.pelnevel.android.lyyd.oa.workapply.api.WorkApplyApi;
import com.pelnevel.android.lyyd.oa.workapply.entity.MyApplyList;
import com.pelnevel.android.lyyd.oa.workapply.entity.WorkApply;
import com.pelnevel.android.lyyd.oa.workapply.entity.WorkApplyDetail;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FileDownloadCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * <p>OA具体申请类型请求</p>
 *
 */

public class WorkApplyRequest {
    /**
     * Performs the network calls; every submit, download and load method here goes through it.
     */
    private WorkApplyApi api;
    private TodoApi todoApi;
    /**
     * One slot per request kind. Each slot is read when an event fires, not when the request
     * starts, and null means events of that kind are discarded.
     */
    private DownloadCallback downloadCallback;
    private NetCallback<WorkApplyDetail> detailCallback;
    private NetCallback<WorkApplyDetail> detailListener;
    private NetCallback<MyApplyList> myApplyCallback;
    private NetCallback<MyApplyList> myApplyDraftCallback;
    private ListCallback<WorkApply> applyListCallback;
    private NetCallback<String> submitCallback;

    /**
     * The API objects are created here, so a new instance can issue requests at once; all callback
     * slots start as null.
     */
    public WorkApplyRequest() {
        api = new WorkApplyApi();
        todoApi = new TodoApi();
    }

    /**
     * 设置申请表单提交请求结果回调
     *
     * @param callback 回调
     * @return 实例
     */
    public WorkApplyRequest setSubmitCallback(NetCallback<String> callback) {
        this.submitCallback = callback;
        return this;
    }

    /**
     * 清除回调
     */
    public void clearCallbacks() {
        // Nulls every callback slot so that responses arriving afterwards reach nobody. Requests
        // already sent are not stopped by this; only their results are dropped.
        setDetailCallback(null);
        setDetailListener(null);
        setMyApplyDraftCallback(null);
        setMyApplyCallback(null);
        setDownloadCallback(null);
        setApplyListCallback(null);
        setSubmitCallback(null);
    }


    /**
     * 设置文件下载回调
     *
     * @param callback 回调
     * @return 实例
     */
    public WorkApplyRequest setDownloadCallback(DownloadCallback callback) {
        this.downloadCallback = callback;
        return this;
    }

    /**
     * 设置具体应用类型请求结果回调
     *
     * @param callback 回调
     * @return 实例
     */
    public WorkApplyRequest setApplyListCallback(ListCallback<WorkApply> callback) {
        this.applyListCallback = callback;
        return this;
    }

    /**
     * 设置我的申请请求结果回调
     *
     * @param callback 回调
     * @return 实例
     */
    public WorkApplyRequest setMyApplyCallback(NetCallback<MyApplyList> callback) {
        this.myApplyCallback = callback;
        return this;
    }

    /**
     * 设置我的申请草稿请求结果回调
     *
     * @param callback 回调
     * @return 实例
     */
    public WorkApplyRequest setMyApplyDraftCallback(NetCallback<MyApplyList> callback) {
        this.myApplyDraftCallback = callback;
        return this;
    }

    /**
     * 设置具体应用详情请求结果回调
     *
     * @param callback 回调
     * @return 实例
     */
    public WorkApplyRequest setDetailCallback(NetCallback<WorkApplyDetail> callback) {
        this.detailCallback = callback;
        return this;
    }

    /**
     * 设置具体应用详情请求回调
     *
     * @param listener 监听
     * @return 实例
     */
    public WorkApplyRequest setDetailListener(NetCallback<WorkApplyDetail> listener) {
        this.detailListener = listener;
        return this;
    }

    /**
     * 提交表单
     *
     * @param applyCode  工作申请代码
     * @param actionData 表单数据
     */
    public void submitForm(String applyCode, String actionData) {
        // The callback is built with String.class, so the result data handed on to submitCallback
        // is a String.
        api.submitForm(applyCode, actionData, new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String responseCode, String message, String data, Object tag) {
                // The null check is repeated in every event because the slot may be cleared or
                // replaced between start and finish.
                if (submitCallback != null) {
                    submitCallback.onSuccess(code, responseCode, message, data, tag);
                }
            }

            @Override
            public void onFailure(String code, String message, String data, Object tag) {
                if (submitCallback != null) {
                    submitCallback.onFailure(code, message, data, tag);
                }
            }

            @Override
            public void onFinish(Object tag) {
                if (submitCallback != null) {
                    submitCallback.onFinish(tag);
                }
            }

            // The base class's onStart runs first, then the event is forwarded. Submit is the only
            // request here that passes onStart on; the load methods and the download give callers
            // no start event.
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                if (submitCallback != null) {
                    submitCallback.onStart(tag);
                }
            }
        });
    }

    /**
     * 下载附件
     *
     * @param processKey 流程标识
     * @param fileName   文件名
     */
    public void downloadAttachment(String processKey, final String fileName) {
        // The download runs whether or not downloadCallback is set. Its events go to whichever
        // callback is set when each one fires.
        api.downloadFile(processKey, fileName, new FileDownloadCallback<File>() {
            @Override
            public void onSuccess(File file, Object tag) {
                if (downloadCallback != null) {
                    downloadCallback.onSuccess(file, tag);
                }
            }

            @Override
            public void onFailure(int state, String responseCode, String message, Object tag) {
                if (downloadCallback != null) {
                    downloadCallback.onFailure(state, responseCode, message, tag);
                }
            }

            @Override
            public void onFinish(Object tag) {
                if (downloadCallback != null) {
                    downloadCallback.onFinish(tag);
                }
            }

            // Each progress event is passed through unchanged, with total, current and done as
            // given by the API.
            @Override
            public void onProgress(long total, long current, boolean done, Object tag) {
                if (downloadCallback != null) {
                    downloadCallback.onProgress(total, current, done, tag);
                }
            }
        });
    }

    /**
     * 获取具体应用类型
     */
    public void loadApplyList() {
        // The types arrive as an ArrayList of WorkApply and are handed on unchanged to
        // applyListCallback.
        api.getApplyList(new ListCallback<WorkApply>(WorkApply.class) {
            @Override
            public void onSuccess(String code, String responseCode, String message, ArrayList<WorkApply> data, Object tag) {
                if (applyListCallback != null) {
                    applyListCallback.onSuccess(code, responseCode, message, data, tag);
                }
            }

            @Override
            public void onFailure(String code, String message, String method, Object tag) {
                if (applyListCallback != null) {
                    applyListCallback.onFailure(code, message, method, tag);
                }
            }

            @Override
            public void onFinish(Object tag) {
                if (applyListCallback != null) {
                    applyListCallback.onFinish(tag);
                }
            }
        });
    }

    /**
     * 获取我的申请列表
     *
     * @param page  页码
     * @param state 申请状态
     */
    public void loadMyApplies(String page, String state) {
        // page and state are passed to the API as strings without any checks, and results go to
        // myApplyCallback.
        api.getMyApplies(page, state, new NetCallback<MyApplyList>(MyApplyList.class) {
            @Override
            public void onSuccess(String code, String responseCode, String message, MyApplyList data, Object tag) {
                if (myApplyCallback != null) {
                    myApplyCallback.onSuccess(code, responseCode, message, data, tag);
                }
            }

            @Override
            public void onFailure(String code, String message, String method, Object tag) {
                if (myApplyCallback != null) {
                    myApplyCallback.onFailure(code, message, method, tag);
                }
            }

            @Override
            public void onFinish(Object tag) {
                if (myApplyCallback != null) {
                    myApplyCallback.onFinish(tag);
                }
            }
        });
    }

    /**
     * 获取我的申请
     */
    public void loadMyApplyDrafts(String userCode, String pageIndex, String note) {
        // Drafts use their own slot, myApplyDraftCallback, so applies and drafts can load at the
        // same time without their results reaching the same callback.
        api.getMyApplyDrafts(userCode, pageIndex, note, new NetCallback<MyApplyList>(MyApplyList.class) {
            @Override
            public void onSuccess(String code, String responseCode, String message, MyApplyList data, Object tag) {
                if (myApplyDraftCallback != null) {
                    myApplyDraftCallback.onSuccess(code, responseCode, message, data, tag);
                }
            }

            @Override
            public void onFailure(String code, String message, String method, Object tag) {
                if (myApplyDraftCallback != null) {
                    myApplyDraftCallback.onFailure(code, message, method, tag);
                }
            }

            @Override
            public void onFinish(Object tag) {
                if (myApplyDraftCallback != null) {
                    myApplyDraftCallback.onFinish(tag);
                }
            }
        });
    }

    /**
     * 获取申请详情数据
     *
     * @param applyCode 工作申请代码
     */
    public void loadApplyDetail(String applyCode) {
        // Results go to detailCallback, read as each event arrives. Like the other loads, it
        // forwards success, failure and finish only.
        api.getApplyDetail(applyCode, new NetCallback<WorkApplyDetail>(WorkApplyDetail.class) {
            @Override
            public void onSuccess(String code, String responseCode, String message, WorkApplyDetail data, Object tag) {
                if (detailCallback != null) {
                    detailCallback.onSuccess(code, responseCode, message, data, tag);
                }
            }

            @Override
            public void onFailure(String code, String message, String method, Object tag) {
                if (detailCallback != null) {
                    detailCallback.onFailure(code, message, method, tag);
                }
            }

            @Override
            public void onFinish(Object tag) {
                if (detailCallback != null) {
                    detailCallback.onFinish(tag);
                }
            }
        });
    }
}
