/*
 * Thin wrapper on BaseApi that downloads one URL to a local path and reports through a callback
 * set beforehand.
 */
package com.pelnevel.android.lyyd.meeting.net;

import com.pelnevel.android.lyyd.base.download.DownloadCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;

/**
 * 下载会议附件到本地路径
 */
public class AttachmentDownloader extends BaseApi {
    private DownloadCallback callback;

    /**
     * Returns this so the call can be chained with start; call it first, since start passes
     * whatever callback is set, null if none.
     */
    public AttachmentDownloader setCallback(DownloadCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start(String localPath, String url) {
        downloadFile(localPath, NetRequest.create(url), callback);
    }
}
