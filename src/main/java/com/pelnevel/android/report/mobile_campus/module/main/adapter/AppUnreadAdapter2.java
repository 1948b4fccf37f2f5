/*
 * A grid of app entries with five cells per row, reporting the one view type 25 for every
 * position.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

/**
 * 小图标的应用宫格，每行五个
 */
public class AppUnreadAdapter2 extends AppGridAdapter<YDAPPInfo.DATABean> {

    @Override
    protected int getSpanCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        return 25;
    }
}
