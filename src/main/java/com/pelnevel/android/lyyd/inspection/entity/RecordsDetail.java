/*
 * Summary of one round in one building plus its checked rooms: the detail screen prints ldmc,
 * yjcs, qszs and pjf verbatim, lists each CheckDetail row, and uses a row's xlh to open that
 * room's evaluation.
 */
package com.pelnevel.android.lyyd.inspection.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

/**
 * 一次查寝在一栋楼的情况：寝室总数、已检查数、平均分和已检查的寝室
 */
public class RecordsDetail implements IEntity {
    public String jcjlmc;
    public String ldmc;
    public int qszs;
    public int yjcs;
    public String pjf;
    public List<CheckDetail> details;

    public static class CheckDetail implements IEntity {
        public String xlh;
        public String qsh;
        public String ztqk;
        public String jcsj;
    }
}
