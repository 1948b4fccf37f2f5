/*
 * One scored room; the rank screen numbers these in the order received and prints qsh and ztqk.
 */
package com.pelnevel.android.lyyd.inspection.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 已评分的寝室（排行榜按总分从高到低）
 */
public class NewHadScore implements IEntity {
    public String xlh;
    public String qsh;
    public String ztqk;
}
