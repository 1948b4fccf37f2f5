package com.pelnevel.android.report.mobile_campus.reading.entity;

/**
 * 我收藏的一本书
 */
public class SearchMyCollect extends Search {
}
