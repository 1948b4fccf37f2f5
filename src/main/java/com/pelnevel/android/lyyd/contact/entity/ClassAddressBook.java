/*
 * Holds one student in a class address book and supplies XM as the field the indexable list sorts
 * and groups by.
 */
package com.pelnevel.android.lyyd.contact.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * 班级通讯录中的一名学生：学号、姓名、手机号，按姓名索引
 */
public class ClassAddressBook implements IEntity, IndexableEntity {
    public String XH;
    public String XM;
    public String SJHM;

    @Override
    public String getFieldIndexBy() {
        // The index field is the name, XM, so setting the index writes XM back.
        return XM;
    }

    @Override
    public void setFieldIndexBy(String indexByField) {
        XM = indexByField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
    }
}
