/*
 * Plain holder for one file to upload: its local path, the name to send and the form field it goes
 * under. Each field stays null until it is set.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net;

/**
 * 上传的文件：本地路径、文件名及表单字段名
 */
public class SubmitFileBean {
    private String filePath;
    private String fileName;
    private String keyName;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }
}
