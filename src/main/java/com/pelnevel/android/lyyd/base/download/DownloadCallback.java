package com.pelnevel.android.lyyd.base.download;

import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FileDownloadCallback;

import java.io.File;

/**
 * 文件下载回调，另有下载进度
 */
public abstract class DownloadCallback extends FileDownloadCallback<File> {

    public void onProgress(long total, long current, boolean done, Object tag) {
    }
}
