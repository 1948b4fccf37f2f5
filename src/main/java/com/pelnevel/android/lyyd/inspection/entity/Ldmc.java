/*
 * Holds one building name, used both as a tab label and as a request key.
 */
package com.pelnevel.android.lyyd.inspection.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 楼栋名称
 */
public class Ldmc implements IEntity {
    public String ldmc;
}
