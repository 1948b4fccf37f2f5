/*
 * Shows an invoice title page by putting a ReceiptAssistFragment, built from the parcelable passed
 * under "data", into the layout container.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.Intent;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.my.entity.Ratepaying;

/**
 * 发票抬头页面：显示传入的抬头（"data"）
 */
public class ReceiptAssistActivity extends BaseActivityEx {
    private Ratepaying ratepaying;

    @Override
    public boolean parseIntent(Intent intent) {
        // This is null when the extra is absent. It is handed to the fragment as is, and
        // parseIntent still returns true.
        ratepaying = intent.getParcelableExtra("data");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_receipt_assist;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle("发票抬头");
    }

    @Override
    public void initViews() {
        // replace removes any fragment already in the container, so running this again leaves one
        // fragment, not two.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContainer, ReceiptAssistFragment.newInstance(ratepaying)).commit();
    }
}
