/*
 * Lists the empty and error page states, each pairing a drawable resource with a string resource
 * for the tip text. CampusStateController reads these pairs and applies the drawable or tip only
 * when the id is nonzero, so a zero id keeps whatever the layout already shows. Several states
 * share the same drawable, such as EMPTY_FOLLOW and EMPTY_FAN, or EMPTY_SCHEDULE and
 * EMPTY_SCHEDULE_TODAY, and differ only by constant. Of these states, only ERROR_NETWORK makes the
 * controller show a retry view.
 */
package com.pelnevel.android.lyyd.base.base.statecontroller;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.pelnevel.android.lyyd.base.AppResources;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.PageState;

/**
 * 页面控制类
 */
public enum CampusPage implements PageState {

    /**
     * The EMPTY_ states are used for empty pages and the ERROR_ states for error pages.
     */
    EMPTY_MSG(AppResources.DrawableRes2.empty_message, AppResources.StringRes2.empty_messages),
    EMPTY_FOLLOW(AppResources.DrawableRes2.empty_fans, AppResources.StringRes2.no_following),
    EMPTY_FAN(AppResources.DrawableRes2.empty_fans, AppResources.StringRes2.no_follower),
    EMPTY(AppResources.DrawableRes2.mobile_campus_page_empty, AppResources.StringRes2.empty),
    EMPTY_ARTICLE(AppResources.DrawableRes2.mobile_campus_page_article, AppResources.StringRes2.empty),
    EMPTY_MEETING(AppResources.DrawableRes2.mobile_campus_page_meeting, AppResources.StringRes2.empty),
    EMPTY_MESSAGE(AppResources.DrawableRes2.mobile_campus_page_message, AppResources.StringRes2.empty),
    EMPTY_NOTICE(AppResources.DrawableRes2.mobile_campus_page_notice, AppResources.StringRes2.empty),
    EMPTY_SCHEDULE(AppResources.DrawableRes2.mobile_campus_page_schedule, AppResources.StringRes2.empty),
    EMPTY_SCHEDULE_TODAY(AppResources.DrawableRes2.mobile_campus_page_schedule, AppResources.StringRes2.empty),
    EMPTY_SEARCH(AppResources.DrawableRes2.empty_search_result, AppResources.StringRes2.empty),
    EMPTY_READING(AppResources.DrawableRes2.mobile_campus_reading_icon_books, AppResources.StringRes2.mobile_campus_tips_page_reading),

    ERROR_DEVELOP(AppResources.DrawableRes2.mobile_campus_page_develop, AppResources.StringRes2.empty),
    ERROR(AppResources.DrawableRes2.mobile_campus_page_error, AppResources.StringRes2.empty),
    ERROR_NETWORK(AppResources.DrawableRes2.mobile_campus_page_internet, AppResources.StringRes2.empty),
    ;

    /**
     * It is set once in the constructor and never changed afterwards.
     */
    @DrawableRes
    private int drawable;
    @StringRes
    private int tips;

    CampusPage(@DrawableRes int drawable, @StringRes int tips) {
        this.drawable = drawable;
        this.tips = tips;
    }

    @DrawableRes
    public int getDrawable() {
        return this.drawable;
    }

    @StringRes
    public int getTips() {
        return this.tips;
    }

}
