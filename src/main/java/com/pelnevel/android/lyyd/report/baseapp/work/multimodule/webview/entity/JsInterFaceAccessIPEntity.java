/*
 * Holds one domain string from a response, which can only be read, through getDomain.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 允许调用 JS 接口的域名
 */
public class JsInterFaceAccessIPEntity implements IEntity {
    private String domain;

    public String getDomain() {
        return domain;
    }
}
