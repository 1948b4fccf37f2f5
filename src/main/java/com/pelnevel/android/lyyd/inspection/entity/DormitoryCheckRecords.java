/*
 * Filled from the create-round response; the screen that creates a round ignores its contents and
 * reloads the whole list.
 */
package com.pelnevel.android.lyyd.inspection.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 新建的查寝记录
 */
public class DormitoryCheckRecords implements IEntity {
    public String xlh;
    public String jcjlmc;
    public String cjsj;
}
