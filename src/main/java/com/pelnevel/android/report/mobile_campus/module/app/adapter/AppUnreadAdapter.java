/*
 * A grid adapter for YDAPPInfo.DATABean items whose click listener gets only the view and the
 * position, for callers that look the item up in their own list.
 */
package com.pelnevel.android.report.mobile_campus.module.app.adapter;

import android.view.View;

import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.AppGridAdapter;

/**
 * 应用宫格，点击时只回调位置
 */
public class AppUnreadAdapter extends AppGridAdapter<YDAPPInfo.DATABean> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Wraps the position-only listener in the base grid's three-argument listener and drops the
     * data argument. The listener must not be null, because the wrapper calls it on every click
     * without a check.
     */
    public void setItemClickListener(final ItemClickListener listener) {
        setItemClickListener(new com.pelnevel.android.report.mobile_campus.module.main.widget.ItemClickListener<YDAPPInfo.DATABean>() {
            @Override
            public void onItemClick(View view, YDAPPInfo.DATABean data, int position) {
                listener.onItemClick(view, position);
            }
        });
    }
}
