/*
 * Holds one section of the address book home data as parsed from JSON, with a child bean type for
 * each kind of list.
 */
package com.pelnevel.android.lyyd.contact.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

/**
 * 通讯录首页的一个分组，type 决定使用哪个列表：
 * topContactList 常用联系人，organizationList 组织机构，classAddressBook 班级通讯录，myTeacher 我的老师，yellowPage 黄页
 */
public class InitData implements IEntity {
    public String name;
    /**
     * Decides which of the lists below the section uses.
     */
    public String type;
    public List<TopContactListBean> topContactList;
    /**
     * Each entry pairs a department code (BMDM) with a name; the yellow-page list uses the same
     * bean.
     */
    public List<OrganizationBean> rootOrganization;
    public List<ClassBean> classAddressBook;
    public List<TeacherBean> myTeacher;

    public static class TopContactListBean implements IEntity {
        public String SCYHID;
        public String XM;
        public String DH;
    }

    public static class OrganizationBean implements IEntity {
        public String BMDM;
        public String BMMC;
    }

    public static class ClassBean implements IEntity {
        public String BJID;
        public String BJMC;
    }

    public static class TeacherBean implements IEntity {
        public String GH;
        public String XM;
        public String DH;
    }
}
