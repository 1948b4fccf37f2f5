/*
 * Plain holder for one book record; the search screen reads its public string fields directly when
 * collecting a book.
 */
package com.pelnevel.android.report.mobile_campus.reading.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 一本书：封面、书名、作者、出版社、馆藏地与索书号
 */
public class BaseReadingData implements IEntity {
    public String TP;
    public String SJMC;
    public String ZZ;
    public String CBS;
    public String GCD;
    public String SQH;
}
