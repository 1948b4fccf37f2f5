/*
 * Splash for a logged-in user. It shows the user name with a greeting, the day and month, and the
 * weekday with an optional week number. After 1500 ms it forwards to the main route together with
 * the push extra from the launching intent. initViews sets greeting from the user type before it
 * calls buildGreeting, which appends a suffix chosen by content or by day and hour.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.util.TimetableHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.StatusBarUtil;
import com.pelnevel.android.lyyd.schedule.util.WeekUtil;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.commond.jpush.JPushExtraBean;
import com.pelnevel.android.report.mobile_campus.module.launch.util.DateTextHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LoginedLaunchActivity extends BaseActivityEx {
    private TextView nameView;
    private TextView dayView;
    private TextView weekView;
    /**
     * Set in initViews from the user type and read by buildGreeting. If buildGreeting ran earlier,
     * it would concatenate the text "null".
     */
    private String greeting;
    /**
     * The push extra from the launching intent. It may be null and is forwarded to the main route
     * as is.
     */
    private JPushExtraBean jpushExtra;

    /**
     * 描述:将返回的部分数据在本地拼装成所需的数据
     *
     * @return String
     */

    public String buildGreeting(String str) {
        String nickName = "";
        // The personal form with str is used only when str is non-empty and passes every content
        // check. Otherwise the suffix depends on the current day and hour.
        if (TextUtils.isEmpty(str) || str.contains("") || str.contains("")
                || str.contains("") || str.contains("") || str.endsWith("")) {
            Calendar cal = Calendar.getInstance();
            // DAY_OF_WEEK 1 is Sunday and 7 is Saturday, so on weekends the hour is not consulted.
            if (cal.get(Calendar.DAY_OF_WEEK) == 1 || cal.get(Calendar.DAY_OF_WEEK) == 7) {
                nickName = greeting + "";
            } else {
                // On weekdays the hour picks the suffix. For example, 14:30 has HOUR_OF_DAY 14 and
                // takes the 12-to-18 branch. The fourth branch is reached only for hours 18 to 23,
                // because lower hours are matched earlier.
                if (cal.get(Calendar.HOUR_OF_DAY) >= 0 && cal.get(Calendar.HOUR_OF_DAY) < 6) {
                    nickName = greeting + "";
                } else if (cal.get(Calendar.HOUR_OF_DAY) >= 6 && cal.get(Calendar.HOUR_OF_DAY) < 12) {
                    nickName = greeting + "";
                } else if (cal.get(Calendar.HOUR_OF_DAY) >= 12 && cal.get(Calendar.HOUR_OF_DAY) < 18) {
                    nickName = greeting + "";
                } else if (cal.get(Calendar.HOUR_OF_DAY) >= 8 && cal.get(Calendar.HOUR_OF_DAY) < 24) {
                    nickName = greeting + "";
                } else {
                    nickName = greeting + "";
                }
            }
        } else {
            // Places str after the greeting, separated by a space.
            nickName = greeting + " " + str + "";
        }
        return nickName;
    }

    @Override
    public boolean parseIntent(Intent bundle) {
        jpushExtra = (JPushExtraBean) bundle.getSerializableExtra("jpush_extra");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.mobile_campus_logined_launch;
    }

    @Override
    public void initViews() {
        nameView = (TextView) findView(AppResources.Id.nameView);
        dayView = (TextView) findView(AppResources.Id.dateView1);
        weekView = (TextView) findView(AppResources.Id.dateView2);


        DateTextHelper dateTextHelper = new DateTextHelper();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. The resulting text is what buildGreeting
        // checks as str.
        String dateTime = dateTextHelper.getDateText(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), false);

        String content = UserManager.getUser().getUserName();
        // This must run before buildGreeting below, which reads greeting.
        if (UserManager.getUser().getUserType().equals("1")) {
            greeting = "";
        } else {
            greeting = "";
        }

        // INVISIBLE rather than GONE keeps the name view's space in the layout.
        if (TextUtils.isEmpty(content)) {
            nameView.setVisibility(View.INVISIBLE);
        } else {
            nameView.setText(content + buildGreeting(dateTime));
        }

        // The "dd" pattern always gives two digits, for example 05, so the span over 0 to 2
        // enlarges exactly the day number four times, ahead of the month label.
        String dayStr = new SimpleDateFormat("dd").format(calendar.getTime()) + " " + monthName(calendar.get(Calendar.MONTH));
        SpannableStringBuilder sb = new SpannableStringBuilder(dayStr);
        sb.setSpan(new RelativeSizeSpan(4f), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        dayView.setText(sb);

        String week = WeekUtil.formatDate(new Date(), "");
        // A week index of -1 shows only the weekday. Any other index is shown one-based, so index
        // 2 appears as week 3.
        int weekIndex = TimetableHelper.getWeekIndex(TimetableHelper.readConfig("", ""), new Date());
        if (weekIndex == -1) {
            weekView.setText(week);
        } else {
            weekView.setText(String.format(Locale.getDefault(), "", (weekIndex + 1), week));
        }
        StatusBarUtil.setStatusBarColor(LoginedLaunchActivity.this, getResources().getColor(AppResources.Color.white));
        // Waits 1500 ms before moving on to the main route.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateNext();
            }
        }, 1500);
    }

    /**
     * Maps a zero-based Calendar.MONTH value to a label. Values outside 0 to 11 fall through to
     * the final return.
     */
    private String monthName(int month) {
        switch (month) {
            case 0:
                return "";

            case 1:
                return "";

            case 2:
                return "";

            case 3:
                return "";

            case 4:
                return "May";

            case 5:
                return "";

            case 6:
                return "";

            case 7:
                return "";

            case 8:
                return "";

            case 9:
                return "";

            case 10:
                return "";

            case 11:
                return "Dec";
        }
        return "";
    }

    /**
     * Forwards the push extra, possibly null, to the main route and then closes this splash.
     */
    private void navigateNext() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("jpush_extra", jpushExtra);
        navigate(context, RouteKeys.launchMain, bundle);
        finish();
    }

    /**
     * Every finish on this page, including the one in navigateNext, goes through
     * finishActivity(false).
     */
    @Override
    public void finish() {
        super.finishActivity(false);
    }

    @Override
    public void initData() {

    }

    @Override
    public String getPageName() {
        return null;
    }
}
