/*
 * One scenery picture as sent. The size fields are strings while LIKE_COUNT and ISLIKE are ints,
 * so callers must parse WIDTH and HEIGHT before using them as numbers.
 */
package com.pelnevel.android.lyyd.school.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 一张校园风光图片：地址、尺寸、点赞数与我是否赞过（ISLIKE 1），上传者 XM；
 * 我的图片的审核状态（verifyState "1" 时 VERIFY：空或 "1" 审核中，"2" 未通过）
 */
public class TypeForPic implements IEntity {
    public String PICID;
    public String PIC_URL;
    public String WIDTH;
    public String HEIGHT;
    public int LIKE_COUNT;
    public int ISLIKE;
    public String XM;
    public String verifyState;
    public String VERIFY;
}
