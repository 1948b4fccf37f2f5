/*
 * Plain data holder for one inspection round as the record list returns it; the list screen prints
 * jcjlmc, cjsj and jcs on each row.
 */
package com.pelnevel.android.lyyd.inspection.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 一次查寝：序列号、名称、创建时间和已检查的寝室数
 */
public class CheckRecord implements IEntity {
    public String xlh;
    public String jcjlmc;
    public String cjsj;
    public int jcs;
}
