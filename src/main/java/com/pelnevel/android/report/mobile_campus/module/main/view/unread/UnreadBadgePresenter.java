package com.pelnevel.android.report.mobile_campus.module.main.view.unread;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.report.mobile_campus.commond.widget.BadgeLayout;
import com.pelnevel.android.report.mobile_campus.module.app.ApiServerUrl;
import com.pelnevel.android.report.mobile_campus.module.app.entity.UnreadNum;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载各应用的未读数量，通知各页面并更新底部标签的提示
 */
public class UnreadBadgePresenter extends BaseApi implements UnreadBadgeView {
    private final BadgeLayout badgeLayout;
    private final ApiServerUrl urls = new ApiServerUrl();
    private final List<UnreadListener> listeners = new ArrayList<>();
    private ArrayList<UnreadNum> unreadNums = new ArrayList<>();

    public UnreadBadgePresenter(BadgeLayout badgeLayout) {
        this.badgeLayout = badgeLayout;
    }

    @Override
    public void addUnreadListener(UnreadListener listener) {
        listeners.add(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    @Override
    public ArrayList<UnreadNum> getUnreadNums() {
        return unreadNums;
    }

    @Override
    public void refreshUnread() {
        execute(NetRequest.create(urls.buildSchoolUrl("getUnreadNum")), new ListCallback<UnreadNum>(UnreadNum.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<UnreadNum> data, Object tag) {
                unreadNums = data == null ? new ArrayList<UnreadNum>() : data;
                int total = 0;
                for (UnreadNum num : unreadNums) {
                    total += num.unReadNum;
                }
                badgeLayout.setAppNum(total > 0);
                for (UnreadListener listener : listeners) {
                    listener.onUnreadChanged(unreadNums);
                }
            }
        });
    }

    @Override
    public void setHasUnread(boolean hasUnread) {
        badgeLayout.setMainNum(hasUnread);
    }
}
