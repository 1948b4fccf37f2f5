/*
 * Data holder implementing IEntity that carries a single jump URL.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

public class ScanBpm implements IEntity {
    public String jumpUrl;
}
