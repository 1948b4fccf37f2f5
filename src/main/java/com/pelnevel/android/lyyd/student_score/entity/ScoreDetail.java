/*
 * Detail payload for one course, passed to ScoreDetailView.showScoreDetail. CJQJ holds the
 * distribution buckets and TOP the ranked classmates. Counts and scores stay strings.
 */
package com.pelnevel.android.lyyd.student_score.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

/**
 * 一门课成绩的详情：班级平均分、最高分、挂科率、我的排名、成绩分布、前几名与评论数
 */
public class ScoreDetail implements IEntity {
    private String AVGSCORE;
    private String MAXSCORE;
    private String GKL;
    private String BJPM;
    private String SUMNUM;
    private String PLSL;
    private List<ScoreDetailDistribution> CJQJ;
    private List<ScoreDetailRank> TOP;

    public String getAVGSCORE() {
        return AVGSCORE;
    }

    public String getMAXSCORE() {
        return MAXSCORE;
    }

    public String getGKL() {
        return GKL;
    }

    public String getBJPM() {
        return BJPM;
    }

    public String getSUMNUM() {
        return SUMNUM;
    }

    public String getPLSL() {
        return PLSL;
    }

    /**
     * PLSL is the only field with a setter, so callers can change the count in place without
     * another detail request.
     */
    public void setPLSL(String PLSL) {
        this.PLSL = PLSL;
    }

    public List<ScoreDetailDistribution> getCJQJ() {
        return CJQJ;
    }

    public List<ScoreDetailRank> getTOP() {
        return TOP;
    }
}
