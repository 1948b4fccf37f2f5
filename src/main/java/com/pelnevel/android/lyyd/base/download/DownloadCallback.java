package com.pelnevel.android.lyyd.base.download;

import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FileDownloadCallback;

import java.io.File;

/**
 * 文件下载回调
 */
public abstract class DownloadCallback extends FileDownloadCallback<File> {
}
