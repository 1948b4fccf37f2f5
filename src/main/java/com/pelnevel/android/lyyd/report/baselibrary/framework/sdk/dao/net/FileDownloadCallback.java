/*
 * Callback for one file download, with empty default methods so a subclass overrides only the
 * stages it needs; each call carries the request's tag.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net;

/**
 * 文件下载回调
 */
public abstract class FileDownloadCallback<T> {

    public void onStart(Object tag) {
    }

    public void onSuccess(T file, Object tag) {
    }

    public void onFailure(int code, String message, String detail, Object tag) {
    }

    public void onFinish(Object tag) {
    }

    /**
     * 下载进度：共 total 字节，已下载 current 字节
     */
    public void onProgress(long total, long current, boolean done, Object tag) {
    }
}
