/*
 * Shows the market posting tips layout as a dialog in the BaseDialog style, with 0.8F passed on to
 * AbstractBaseDialog.
 */
package com.pelnevel.android.lyyd.social.market.widget;

import android.content.Context;
import android.view.View;

import com.pelnevel.android.lyyd.report.baseapp.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;

public class MarketPostTipsDialog extends AbstractBaseDialog {
    public MarketPostTipsDialog(Context context) {
        super(context, R.style.BaseDialog, 0.8F);
    }

    @Override
    protected View createContentView() {
        // Inflated without a parent, so the returned view is not attached to anything here.
        return getLayoutInflater().inflate(R.layout.dialog_market_post_tips, null);
    }

}
