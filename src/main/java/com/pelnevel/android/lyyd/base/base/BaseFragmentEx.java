/*
 * Base fragment that installs the same campus page-state controller as the base activity, with a
 * retry listener on the network-error page.
 */
package com.pelnevel.android.lyyd.base.base;

import android.view.View;

import com.pelnevel.android.lyyd.base.base.statecontroller.CampusStateController;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseFragment;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.StateViewController;

/**
 * 所有Fragment抽象类
 */
public abstract class BaseFragmentEx extends BaseFragment {

    @Override
    protected StateViewController createStateController() {
        return new CampusStateController(new CampusStateController.RetryListener() {
            @Override
            public void onRetry(View view) {
                if (isNetworkAvailable()) {
                    showNetworkError();
                }
            }
        });
    }

}
