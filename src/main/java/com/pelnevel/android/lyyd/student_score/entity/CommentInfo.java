/*
 * Read-only record for one comment. XLH identifies the comment for deleteComment, and XH is
 * compared with the signed-in user's id to choose the row type.
 */
package com.pelnevel.android.lyyd.student_score.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 一条评论：序号、评论人学号、姓名、头像、内容与时间
 */
public class CommentInfo implements IEntity {
    private String XLH;
    private String XH;
    private String XM;
    private String AVATAR;
    private String PLNR;
    private String PLSJ;

    public String getXLH() {
        return XLH;
    }

    public String getXH() {
        return XH;
    }

    public String getXM() {
        return XM;
    }

    public String getAVATAR() {
        return AVATAR;
    }

    public String getPLNR() {
        return PLNR;
    }

    public String getPLSJ() {
        return PLSJ;
    }
}
