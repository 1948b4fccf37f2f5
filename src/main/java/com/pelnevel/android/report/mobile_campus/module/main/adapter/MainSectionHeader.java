/*
 * Section title that shows the YYFL category of a YDAPPInfo, or the type's title when that is
 * empty.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

/**
 * 应用分类的标题
 */
public class MainSectionHeader extends MainGroupTitleAdapter {

    public void setInfo(YDAPPInfo info) {
        name = info.YYFL;
    }
}
