/*
 * Base class for home-tab fragments. It holds an optional callback and offers openItem, which
 * records a click on an app entry and then opens that app's page.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.base.report.YDReportUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumpHelper;

/**
 * 首页各子tab基类
 */

public abstract class BaseMainFragment extends BaseFragmentEx {

    /** 主页面fragment回调 */
    private MainFragmentCallback callback;

    public void setCallback(MainFragmentCallback callback){
        this.callback = callback;
    }

    public interface MainFragmentCallback {

    }

    /**
     * 记录应用点击后跳转到应用页面
     * @param bean 应用条目
     */
    protected void openItem(YDAPPInfo.DATABean bean){
        // bean must be non-null, because getYYID is called on it. The click is recorded before the
        // jump, and the host activity must be a BaseActivity for the cast on the next line.
        YDReportUtil.INSTANCE.recordClick(bean.getYYID(),"");
        AppJumpHelper.jumpToAppPage2((BaseActivity) getActivity(), bean);
    }
}
