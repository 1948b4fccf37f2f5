/*
 * Shows a month calendar with a list of the selected day's schedule items. initViews creates the
 * presenter, finds the views, attaches the list fragment and loads the current month. Each load
 * response rebuilds scheduleMap, marks days that have items, and pushes the selected day's items
 * to the fragment. The listeners in initData keep year and month in step with the calendar, and
 * refresh() reloads whichever month they name. The toolbar menu opens the add pages for a result,
 * and a returning result triggers a reload. A one-time guide highlights the week pager after the
 * first layout.
 */
package com.pelnevel.android.lyyd.schedule.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.WeekViewPager;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.analytics.EventTracker;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.GuideView.GuideBuilder;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.GuideView.GuideController;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.schedule.ScheduleResources;
import com.pelnevel.android.lyyd.schedule.prefs.GuideFlagStore;
import com.pelnevel.android.lyyd.schedule.presenter.SchedulePresenter;
import com.pelnevel.android.lyyd.schedule.util.WeekUtil;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleItem;
import com.pelnevel.android.lyyd.schedule.widget.ScheduleGuideProvider;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历：今天
 */
public class ScheduleActivity extends BaseActivityEx implements ScheduleListNewFragment.ScheduleRefreshListener {

    /**
     * The calendar supplies the selected day and shows red marks on days that have items.
     */
    private CalendarView calendarView;
    /**
     * The header texts: dateText shows the date or month, todayText shows the weekday, and
     * weekText is shown or hidden together with todayText.
     */
    private TextView dateText, todayText, weekText;
    CalendarLayout calendarLayout;
    /**
     * The month and year listeners and the day-selection listener set these fields; refresh()
     * builds its reload key from them and the header reads them.
     */
    private int year, month;
    private WeekViewPager weekPager;
    /**
     * Set in parseIntent; it decides whether the meeting entry appears in the add menu.
     */
    private boolean canCreateMeeting;
    /**
     * Becomes true the first time showGuide runs, so the guide appears at most once per activity
     * instance.
     */
    private boolean guideShown = false;
    private ScheduleListNewFragment listFragment;
    /**
     * Keys are the rq strings from the last month response, and values are that day's non-empty
     * detail lists; the map is cleared on every load.
     */
    private HashMap<String, List<ScheduleItem.DetailBean>> scheduleMap = new HashMap<>();
    /**
     * Created in initViews; onDestroy checks it for null in case initViews never ran.
     */
    private SchedulePresenter presenter;

    @Override
    public void initViews() {
        // The order matters: the views and listFragment must exist before loadSchedules, because
        // its callback writes to calendarView and listFragment.
        presenter = new SchedulePresenter();
        initViews2();

        // show init fragment
        initFragment();

        // The first load asks for the current month as "yyyy-MM". Later loads use year + "-" +
        // month, for example "2024-3", without zero padding.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        loadSchedules(DateUtil.formatNow(simpleDateFormat));
    }

    private void loadSchedules(String rq) {
        // Each load replaces the presenter callback, so only the most recent request's callback
        // receives results.
        presenter.setCallback(new ListCallback<ScheduleItem>(ScheduleItem.class) {
            @Override
            public void onSuccess(String code, String message, String busiMsg, ArrayList<ScheduleItem> data, Object extra) {
                // Only the class is logged, with an empty message; the data goes straight on to
                // showSchedules.
                LogUtil.log(ScheduleActivity.class, "");
                showSchedules(data);
            }

            @Override
            public void onFailure(String code, String message, String detailMessage, Object extra) {
                showShortToast(message);
            }

            @Override
            public void onFinish(Object extra) {
                // The loading dialog shown in onStart is dismissed here, whether the load
                // succeeded or failed.
                LoadingUtil.dismiss();
            }

            @Override
            public void onStart(Object extra) {
                super.onStart(extra);
                // super.onStart runs first so the base callback keeps its own start handling
                // before the loading dialog appears.
                LoadingUtil.showLoading(context, false);
            }
        }).loadMonth(rq);

    }

    /**
     * This rebuilds the day-to-items map from the month response. It then refreshes the list for
     * whichever day is currently selected, so the list matches the newly loaded data.
     */
    protected void showSchedules(ArrayList<ScheduleItem> schedules) {
        // Keys are Calendar.toString() values, so two responses for the same day produce one mark.
        Map<String, Calendar> calendarMap = new LinkedHashMap<>();
        scheduleMap.clear();
        for (ScheduleItem scheduleItem : schedules) {
            // Days with no detail entries get no calendar mark and no map entry. When such a day
            // is selected, the list receives null and shows the empty page.
            if (scheduleItem.detail != null && scheduleItem.detail.size() > 0) {
                // If rq repeats, the later item's detail list replaces the earlier one.
                scheduleMap.put(scheduleItem.rq, scheduleItem.detail);
                // rq is expected to be "year-month-day". A part that is missing or not numeric
                // throws here and aborts the whole update.
                String[] split = scheduleItem.rq.split("-");
                int _year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day = Integer.parseInt(split[2]);
                Calendar calendar = createCalendar(_year, month, day);
                // The map value is a second, equal Calendar; the first one only provides the key.
                calendarMap.put(calendar.toString(), createCalendar(_year, month, day));

            }
        }
        // The whole scheme map is replaced, so marks from a previously loaded month disappear.
        calendarView.setSchemeDate(calendarMap);
        // 显示当前选中日期的日程
        Calendar selectedCalendar = calendarView.getSelectedCalendar();
        // The string is built without zero padding, for example "2024-3-5". Parsing and
        // re-formatting with DAY_FORMAT normalises it to that format's key form, so it can match
        // the rq keys stored in scheduleMap.
        String getNowDate = selectedCalendar.getYear() + "-" + selectedCalendar.getMonth() + "-" + selectedCalendar.getDay();
        Date getOldDate = null;
        try {
            getOldDate = DateUtil.DAY_FORMAT.parse(getNowDate);
            String dateS = DateUtil.DAY_FORMAT.format(getOldDate);
            listFragment.showItems(scheduleMap.get(dateS));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    private void initViews2() {
        dateText = (TextView) findViewById(ScheduleResources.ScheduleIds.schedule_date_tv);
        todayText = (TextView) findViewById(ScheduleResources.ScheduleIds.schedule_today_tv);
        weekText = (TextView) findViewById(ScheduleResources.ScheduleIds.schedule_week_tv);
        calendarView = (CalendarView) findViewById(ScheduleResources.ScheduleIds.calendarView);
        calendarLayout = (CalendarLayout) findViewById(ScheduleResources.ScheduleIds.calendarLayout);
        // The week pager is looked up inside calendarView, not in the activity layout, because it
        // belongs to the calendar widget.
        weekPager = (WeekViewPager) calendarView.findViewById(ScheduleResources.ScheduleIds.vp_week);
        // This runs once after the first layout, so the week pager has real bounds. The 300 ms
        // delay lets the calendar settle before the guide highlights the pager.
        weekPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                weekPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                weekPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The stored flag is read when the delayed task runs, not when it is
                        // posted.
                        if (GuideFlagStore.isGuideEnabled()) {
                            showGuide(weekPager);
                        }
                    }
                }, 300);
            }
        });
    }


    /**
     * listFragment is created here and the transaction is committed asynchronously, so its views
     * may not exist yet when the first load returns.
     */
    private void initFragment() {
        android.support.v4.app.FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // The field is assigned before commit, so later callbacks can reach the fragment even
        // before its views exist.
        listFragment = new ScheduleListNewFragment();
        fragmentTransaction.replace(ScheduleResources.ScheduleIds.schedule_container, listFragment).commit();
    }

    @Override
    public void initToolbar(ToolbarHolder mToolbarHolder) {
        super.initToolbar(mToolbarHolder);
        mToolbarHolder.setTitle("今日日程");
        // The right toolbar text opens the add menu anchored to itself.
        View addText = mToolbarHolder.setRightText(getString(ScheduleResources.ScheduleStrings.mobile_campus_schedule_add_schedule));
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddMenu(v);
            }
        });
    }

    /**
     * Every mark uses red and no scheme text; only year, month and day identify the day.
     */
    private Calendar createCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(Color.RED);

        return calendar;
    }

    @Override
    public void initData() {
        weekPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // This shows the year and month fields from the last month or year change. They
                // stay 0 until a callback sets them.
                dateText.setText(year + "年" + month + "月");
                // Paging through weeks clears the weekday text, because no single day is selected
                // in the header.
                todayText.setText("");
            }
        });
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // The parameters shadow the fields, so the fields are written through
                // ScheduleActivity.this.
                ScheduleActivity.this.year = year;
                ScheduleActivity.this.month = month;
                dateText.setText(year + "年" + month + "月");
                todayText.setText("");
                // This month change triggers a reload, so year and month must be assigned first:
                // refresh() reuses them.
                loadSchedules(ScheduleActivity.this.year + "-" + ScheduleActivity.this.month);
            }
        });
        // A year change updates only year and does not reload; month keeps its old value, so a
        // later refresh() loads the new year with that month.
        calendarView.setOnYearChangeListener(new CalendarView.OnYearChangeListener() {
            @Override
            public void onYearChange(int year) {
                ScheduleActivity.this.year = year;
                dateText.setText(year + "年");
                todayText.setText("");
            }
        });

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // The selected day's month is the one refresh() reloads.
                year = calendar.getYear();
                month = calendar.getMonth();
                // Both texts are made visible again here, because opening the year picker from
                // dateText hides them.
                todayText.setVisibility(View.VISIBLE);
                weekText.setVisibility(View.VISIBLE);
                dateText.setText(year + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日");
                // getWeek() goes through WeekUtil.weekdayName, which wraps any value into 0 to 6
                // before the lookup.
                todayText.setText("星期" + WeekUtil.weekdayName(calendar.getWeek()));
                // The key is normalised the same way as in showSchedules.
                String getNowDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                Date getOldDate = null;
                try {
                    getOldDate = DateUtil.DAY_FORMAT.parse(getNowDate);
                    String dateS = DateUtil.DAY_FORMAT.format(getOldDate);
                    listFragment.showItems(scheduleMap.get(dateS));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });

        // Both branches open the year picker at the current year. When the calendar is collapsed,
        // the method returns without touching the header; when it is expanded, it also shows only
        // the year and hides the weekday texts.
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!calendarLayout.isExpand()) {
                    calendarView.showYearSelectLayout(year);
                    return;
                } else {
                    calendarView.showYearSelectLayout(year);
                }
                dateText.setText(year + "年");
                todayText.setVisibility(View.GONE);
                weekText.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 显示周视图的引导
     *
     */
    private void showGuide(final View targetView) {
        // guideShown prevents a second display within this activity. The stored flag is cleared
        // only on dismiss, so the guide returns on later launches until it has been dismissed
        // once.
        if (guideShown) return;
        // The flag is set before the guide is built, so a second call arriving during setup also
        // returns early.
        guideShown = true;
        GuideBuilder builder = new GuideBuilder();
        // The target is highlighted with square corners and no padding over a half-transparent
        // overlay; touches outside are not passed through, and the guide fades in and out.
        builder.setTargetView(targetView)
                .setHighTargetCorner(0)
                .setAlpha(125)
                .setHighTargetPadding(0)
                .setOutsideTouchable(false)
                .setEnterAnimationId(android.R.anim.fade_in)
                .setExitAnimationId(android.R.anim.fade_out)
                .setOverlayTarget(false);
        builder.setGuideListener(new GuideBuilder.GuideListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Dismissing clears the stored flag, so later launches skip the guide.
                GuideFlagStore.setGuideEnabled(false);
            }
        });
        builder.addComponent(new ScheduleGuideProvider());
        GuideController controller = builder.build();
        controller.setCheckLocationInWindow(false);
        controller.show(this);
    }

    /**
     * 显示菜单项
     *
     */
    @SuppressLint("RestrictedApi")
    private void showAddMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.getMenuInflater().inflate(ScheduleResources.ScheduleMenus.mobile_campus_schedule_menu, popupMenu.getMenu());
        // Setting the visibility on both branches means the meeting entry shows exactly when
        // canCreateMeeting is true.
        MenuItem meetingItem = popupMenu.getMenu().findItem(ScheduleResources.ScheduleIds.meeting);
        if (canCreateMeeting) {
            meetingItem.setVisible(true);
        } else {
            meetingItem.setVisible(false);
        }
        try {
            // Icons are forced on by reflectively reaching PopupMenu's mPopup helper. If that
            // field is missing, the menu still shows, just without icons.
            Field field = popupMenu.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            MenuPopupHelper mHelper = (MenuPopupHelper) field.get(popupMenu);
            // Icons are shown in the popup list even though PopupMenu hides them by default.
            mHelper.setForceShowIcon(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        popupMenu.show();
        // The click and dismiss listeners are attached after show(), but before any item can be
        // tapped.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                int itemId = item.getItemId();

                if (itemId == ScheduleResources.ScheduleIds.course) {
                    // Course and event additions are each reported to EventTracker under one name
                    // through both calls; meeting creation sends no event.
                    EventTracker.onEvent(context, "add_course");
                    EventTracker.logEvent("add_course");
                    // All three add pages share request code 3417, which onActivityResult treats
                    // as "reload the current month".
                    navigateForResult(ScheduleActivity.this, RouteKeys.scheduleAddCourse, null, 3417);
                } else if (itemId == ScheduleResources.ScheduleIds.event) {
                    EventTracker.onEvent(context, "add_schedule");
                    EventTracker.logEvent("add_schedule");
                    navigateForResult(ScheduleActivity.this, RouteKeys.scheduleAddSchedule, null, 3417);
                } else if (itemId == ScheduleResources.ScheduleIds.meeting) {
                    navigateForResult(ScheduleActivity.this, RouteKeys.meetingCreate, null, 3417);
                }
                // Every item consumes the click, including ids that match none of the branches.
                return true;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
            }
        });
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Meeting creation is allowed unless the caller passes false explicitly.
        canCreateMeeting = intent.getBooleanExtra("canCreateMeeting", true);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return ScheduleResources.ScheduleLayouts.mobile_campus_schedule_activity_schedule;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result while the list fragment is attached also reloads the month and reports
        // RESULT_OK to this activity's caller.
        if (requestCode == 3417 && resultCode == RESULT_OK) {//新增返回，刷新当月
            // Setting RESULT_OK tells this activity's own caller that schedule data changed.
            refresh();
            setResult(RESULT_OK);
        } else if (listFragment != null && listFragment.isAdded()) {
            refresh();
            setResult(RESULT_OK);
        }
    }

    /**
     * This reloads the month held in year and month. Parsing and formatting with "yyyy-MM" pads
     * the month, so "2024-3" becomes "2024-03".
     */
    @Override
    public void refresh() {
        String data = year + "-" + month;
        Date getOldDate = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
            getOldDate = format.parse(data);
            String dateS = format.format(getOldDate);
            // The padded key, for example "2024-03", has the same form as the first load in
            // initViews.
            loadSchedules(dateS);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // presenter is null if initViews never ran before the activity is destroyed.
        if (presenter != null) {
            presenter.cancel();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        // The page reports no name.
        return null;
    }

}
