/*
 * Sends two separate requests. getWorkList uses the callback from setCallback, and the banners
 * request uses the one from loadBanners. Each setter returns this for chaining but only stores its
 * callback; loadBanners sends nothing until start is called.
 */
package com.pelnevel.android.report.mobile_campus.module.main.request;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.report.mobile_campus.module.main.HomePageUrls;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainMessageItem;

/**
 * 登录用户的首页：工作台列表与弹出的横幅
 */
public class MainListLoader extends BaseApi {
    private final HomePageUrls urls = new HomePageUrls();
    private BaseNetCallback callback;
    private ListCallback<MainMessageItem.DataBannerBean> bannerCallback;

    public MainListLoader setCallback(BaseNetCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The unchecked warning comes from passing the raw BaseNetCallback to execute.
     */
    @SuppressWarnings("unchecked")
    public void getWorkList() {
        execute(NetRequest.create(urls.getSchoolUrl("getWorkList")), callback);
    }

    public MainListLoader loadBanners(ListCallback<MainMessageItem.DataBannerBean> callback) {
        this.bannerCallback = callback;
        return this;
    }

    /**
     * Sends with whatever bannerCallback holds at that moment, which is null if loadBanners was
     * never called.
     */
    public void start() {
        execute(NetRequest.create(urls.getSchoolUrl("getBanners")), bannerCallback);
    }
}
