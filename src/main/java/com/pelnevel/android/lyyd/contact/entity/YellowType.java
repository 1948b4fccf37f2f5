/*
 * Holds one department's phone list as parsed from the yellowType reply.
 */
package com.pelnevel.android.lyyd.contact.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

/**
 * 黄页中一个部门的电话：部门名称与各电话（名称、号码）
 */
public class YellowType implements IEntity {
    /**
     * The department's name, shown alongside DepPhoneList.
     */
    public String currentDep;
    public List<DepPhoneListBean> DepPhoneList;

    public static class DepPhoneListBean implements IEntity {
        public String DHMC;
        public String DH;
    }
}
