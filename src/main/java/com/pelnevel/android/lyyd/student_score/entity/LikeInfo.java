/*
 * Result of a like request, handed unchanged to ScoreDetailView.showLikeInfo. STATUS and LIKENUM
 * stay strings.
 */
package com.pelnevel.android.lyyd.student_score.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 点赞的结果：状态（"11" 已赞，"10" 赞后可推荐，"01"/"00" 取消）、被赞的同学与点赞数
 */
public class LikeInfo implements IEntity {
    private String STATUS;
    private String TARGETUSERID;
    private String LIKENUM;

    public String getSTATUS() {
        return STATUS;
    }

    public String getTARGETUSERID() {
        return TARGETUSERID;
    }

    public String getLIKENUM() {
        return LIKENUM;
    }
}
