/*
 * Pairs an app's YYID with its unread count; AppFragmentV2 hands lists of these to every grid.
 */
package com.pelnevel.android.report.mobile_campus.module.app.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 某个应用的未读数量
 */
public class UnreadNum implements IEntity {
    public String YYID;
    public int unReadNum;
}
