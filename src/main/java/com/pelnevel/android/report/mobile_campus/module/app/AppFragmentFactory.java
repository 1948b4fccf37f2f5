/*
 * Maps the label of the selected application tab to the fragment shown for it, and builds single
 * sign-on URLs for the app market. The static getFragment does not depend on the URL parts;
 * buildSsoUrl reads the SSO root from a string resource, then appends the fixed "appstores",
 * "open" and "market" segments and the caller's path. Unlike the other URL classes in this
 * package, buildSsoUrl does not start from NetHostConfig or the inherited buildUrl.
 */
package com.pelnevel.android.report.mobile_campus.module.app;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.module.app.view.AppFragmentV2;
import com.pelnevel.android.report.mobile_campus.module.app.view.MarketFragment;
import com.pelnevel.android.report.mobile_campus.module.app.view.NullFragment;
import com.pelnevel.android.report.mobile_campus.module.main.view.unread.UnreadBadgeView;

public class AppFragmentFactory extends BaseNetConfig {
    /**
     * 根据当前应用tab获得fragment
     *
     * @param id 当前标签id
     * @return Fragment
     */
    public static Fragment getFragment(String id, UnreadBadgeView unreadBadgeView) {
        // The id is compared with the localized work-tab label loaded from resources on each call,
        // so id must not be null or equals throws a NullPointerException. The badge view is passed
        // only to this branch.
        if (id.equals(BaseApplication.getApplication().getResources().getString(AppResources.string.mobile_campus_work))) {
            return AppFragmentV2.newInstance(unreadBadgeView);
        } else if (id.equals("市场")) {
            return MarketFragment.newInstance();
        } else {
            return NullFragment.newInstance();
        }
    }

    @Override
    public String getBaseUrl() {
        return "appstores";
    }

    @Override
    public String getApiPath() {
        return "open";
    }

    @Override
    public String getModuleName() {
        return "market";
    }

    /**
     * Each non-empty part is joined with '/'. For path "list" the result is the sso_url resource +
     * "/appstores/open/market/list". An empty path yields the same string without the last
     * segment.
     */
    public String buildSsoUrl(String path) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(BaseApplication.getApplication().getString(AppResources.string.sso_url));
        if (!TextUtils.isEmpty(getBaseUrl())) {
            urlBuilder.append('/').append(getBaseUrl());
        }
        if (!TextUtils.isEmpty(getApiPath())) {
            urlBuilder.append('/').append(getApiPath());
        }
        if (!TextUtils.isEmpty(getModuleName())) {
            urlBuilder.append('/').append(getModuleName());
        }
        if (!TextUtils.isEmpty(path)) {
            urlBuilder.append('/').append(path);
        }
        return urlBuilder.toString();
    }
}
