/*
 * Holds one page of the user's applies as a list of rows. It is Serializable so a page can travel
 * in an Intent extra, as the filter screen sends it back under applyList.
 */
package com.pelnevel.android.lyyd.oa.workapply.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的申请（一页）
 */
public class MyApplyList implements IEntity, Serializable {
    public List<RowsBean> rows;

    /**
     * 一条申请：单号、流程、标题、提交时间与当前状态
     */
    public static class RowsBean implements Serializable {
        public String applyCode;
        public String processId;
        public String processName;
        public String subject;
        public String createTime;
        public String state;
    }
}
