/*
 * Reuses AppUnreadAdapter, changing only the view type: every row reports 3, unlike the other
 * yiban adapters.
 */
package com.pelnevel.android.report.mobile_campus.module.yiban.adapter;

import com.pelnevel.android.report.mobile_campus.module.app.adapter.AppUnreadAdapter;

public class YiBanSimpleAdapter extends AppUnreadAdapter {

    @Override
    public int getItemViewType(int position) {
        return 3;
    }

}
