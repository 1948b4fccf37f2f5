/*
 * An empty or null COLLECTXLH marks a book as not collected.
 */
package com.pelnevel.android.report.mobile_campus.reading.entity;

/**
 * 查到的一本书；已收藏时带有收藏的序列号 COLLECTXLH
 */
public class Search extends BaseReadingData {
    public String COLLECTXLH;
}
