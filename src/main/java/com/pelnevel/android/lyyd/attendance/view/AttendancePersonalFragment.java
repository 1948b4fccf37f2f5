/*
 * Shows a month calendar of attendance. Each day with a record is coloured by its state,
 * error-type counts fill two rows of state views, and a child list fragment shows the records of
 * the selected day or the visible week. onViewCreated binds the views, builds a month picker,
 * requests the current month and wires the calendar listeners. Month requests go through
 * loadMonthIndex, whose success handler fills dayBeanMap and the calendar's scheme colours. The
 * select and week listeners then look days up in dayBeanMap by a Calendar's text. Picking a month
 * in the dialog expands the calendar and scrolls it to that month.
 */
package com.pelnevel.android.lyyd.attendance.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.pelnevel.android.lyyd.attendance.entity.AttendanceByDayBean;
import com.pelnevel.android.lyyd.attendance.entity.AttendanceIndex;
import com.pelnevel.android.lyyd.attendance.request.AttendanceRequest;
import com.pelnevel.android.lyyd.attendance.widget.AttendanceStateView;
import com.pelnevel.android.lyyd.inspection.AppResources;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class AttendancePersonalFragment extends Fragment {

    private CalendarLayout calendarLayout;
    private CalendarView calendarView;
    private TimePickerView datePicker;
    private TextView dateText;
    private LinearLayout stateLayout1;
    private LinearLayout stateContainer2Layout;
    private LinearLayout containerLayout;
    private TextView day1Text;
    private TextView day2Text;

    private AttendanceListFragment listFragment;
    private AttendanceRequest repository;
    /**
     * Day records keyed by the text of the Calendar built for each day in loadMonthIndex. The map
     * is filled on each successful month load and is never cleared, so days from months loaded
     * earlier stay findable and a reloaded day replaces its earlier entry.
     */
    private LinkedHashMap<String, AttendanceByDayBean> dayBeanMap = new LinkedHashMap<>();
    private int selectedYear;
    private int selectedMonth;

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static AttendancePersonalFragment newInstance() {
        AttendancePersonalFragment fragment = new AttendancePersonalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.attendance_fragment_personal, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        calendarView = view.findViewById(AppResources.ViewIds.calendarView);
        calendarLayout = view.findViewById(AppResources.ViewIds.calendarLayout);
        dateText = view.findViewById(AppResources.ViewIds.tvDate);
        containerLayout = (LinearLayout) view.findViewById(AppResources.ViewIds.layoutContainer);
        stateLayout1 = (LinearLayout) view.findViewById(AppResources.ViewIds.layoutState1);
        stateContainer2Layout = (LinearLayout) view.findViewById(AppResources.ViewIds.layoutStateContainer2);
        day1Text = (TextView) view.findViewById(AppResources.ViewIds.tvDay1);
        day2Text = (TextView) view.findViewById(AppResources.ViewIds.tvDay2);

        initDatePicker();

        repository = new AttendanceRequest();

        // The first load uses the current month as "yyyyMM", the same six-digit key that the
        // month-change listener builds.
        String month = DateUtil.formatNow(new SimpleDateFormat("yyyyMM"));
        loadMonthIndex(month);

        // Posted so that it runs after the row has been measured. Each child gets a third of the
        // inner width and the full height: a measured width of 930 with 15 padding on each side
        // gives 900 / 3 = 300 per child. The integer division drops any remainder.
        stateContainer2Layout.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < stateContainer2Layout.getChildCount(); i++) {
                    View childAt = stateContainer2Layout.getChildAt(i);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                    lp.width = (stateContainer2Layout.getMeasuredWidth() - stateContainer2Layout.getPaddingLeft() - stateContainer2Layout.getPaddingRight()) / 3;
                    lp.height = stateContainer2Layout.getMeasuredHeight();
                    childAt.setLayoutParams(lp);
                }
            }
        });

        // Kept in a field because the select and week listeners push rows into it through
        // showList.
        listFragment = new AttendanceListFragment();
        getChildFragmentManager().beginTransaction().replace(AppResources.ViewIds.attendanceContainer, listFragment).commit();

        // Month 7 is shown as year + "年7月". For the request, months below 10 are padded, so 7
        // becomes "07", while 10 to 12 stay as they are. Prepending the int year then gives the
        // six-digit yyyyMM key through string concatenation.
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                selectedYear = year;
                selectedMonth = month;
                dateText.setText(year + "年" + month + "月");

                // request key uses the same yyyyMM layout as the initial load
                loadMonthIndex(year + (month < 10 ? "0" + month : String.valueOf(month)));
            }
        });

        // Collects, in week order, the records of the week's days that are in dayBeanMap. Days
        // without a record are skipped, and the list gets empty tips.
        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<Calendar> weekCalendar) {
                ArrayList<AttendanceByDayBean> beans = new ArrayList<>();
                for (Calendar calendar : weekCalendar) {
                    if (dayBeanMap.containsKey(calendar.toString())) {
                        beans.add(dayBeanMap.get(calendar.toString()));
                    }
                }
                listFragment.showList("", beans);
            }
        });

        // Shows the selected day's record, or an empty list when the day has none. The tips carry
        // the shift and attendance group only when a non-null record is found.
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                selectedYear = calendar.getYear();
                dateText.setText(selectedYear + "年" + calendar.getMonth() + "月");

                ArrayList<AttendanceByDayBean> beans = new ArrayList<>();
                if (dayBeanMap.containsKey(calendar.toString())) {
                    beans.add(dayBeanMap.get(calendar.toString()));
                }

                String tips = "";
                if (dayBeanMap.containsKey(calendar.toString())) {
                    AttendanceByDayBean bean = dayBeanMap.get(calendar.toString());
                    if (bean != null) {
                        tips = "班次：" + bean.classes +
                                "    考勤组：" + bean.attendanceGroup;
                    }
                }
                listFragment.showList(tips, beans);
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });

        // Treats a date as intercepted exactly when calendarLayout is not expanded, so selection
        // is tied to the expanded month view.
        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                return !calendarLayout.isExpand();
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean success) {

            }
        });

        calendarView.setOnViewChangeListener(new CalendarView.OnViewChangeListener() {
            @Override
            public void onViewChange(boolean isMonthView) {
                if (!isMonthView) {
                    calendarView.getCurrentWeekCalendars();
                }
            }
        });

        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.show(v);
            }
        });
    }

    /**
     * Installs a new index callback on the shared request object and starts the request in one
     * chain; a loading indicator is shown from onStart until onFinish.
     */
    private void loadMonthIndex(String month) {
        repository.setIndexCallback(new ObjectCallback<AttendanceIndex>(AttendanceIndex.class) {
            @Override
            public void onSuccess(String code, String message, String result, AttendanceIndex response, Object extra) {
                // day1Text gets the month's days value and day2Text gets dayOfAttendance, each set
                // as received with no label.
                day1Text.setText(response.attendanceRecordByMonth.days);
                day2Text.setText(response.attendanceRecordByMonth.dayOfAttendance);

                // Both state rows are filled from the same error counts, and each row updates only
                // the state views whose type appears in the response.
                fillStateViews(response, stateLayout1);
                fillStateViews(response, stateContainer2Layout);

                LinkedHashMap<String, Calendar> schemeDate = new LinkedHashMap<>();

                List<AttendanceByDayBean> attendanceByDay = response.attendanceRecordByMonth.attendanceByDay;

                // Each date is split on '-' into year, month and day, so text ending "-07-15"
                // yields month 7 and day 15. Text with fewer than three parts, or parts that are
                // not digits, throws here.
                if (attendanceByDay != null && !attendanceByDay.isEmpty()) {
                    for (AttendanceByDayBean attendanceByDayBean : attendanceByDay) {
                        String[] ymd = attendanceByDayBean.date.split("-");
                        int year = Integer.parseInt(ymd[0]);
                        int month = Integer.parseInt(ymd[1]);
                        int day = Integer.parseInt(ymd[2]);
                        // The map key and the scheme key come from Calendars built with the same
                        // arguments, which is what lets the listeners find a day by its Calendar's
                        // text.
                        dayBeanMap.put(buildScheme(attendanceByDayBean.type, year, month, day).toString(), attendanceByDayBean);
                        schemeDate.put(buildScheme(attendanceByDayBean.type, year, month, day).toString(), buildScheme(attendanceByDayBean.type, year, month, day));
                    }
                }

                // schemeDate is built fresh for each response and holds only this month's days,
                // unlike dayBeanMap.
                calendarView.setSchemeDate(schemeDate);
            }

            @Override
            public void onStart(Object extra) {
                super.onStart(extra);
                LoadingUtil.showLoading(getContext(), false);
            }

            @Override
            public void onFinish(Object extra) {
                super.onFinish(extra);
                LoadingUtil.dismiss();
            }
        }).requestIndex(month);
    }

    /**
     * Maps each error type to its count, with a later duplicate type overwriting an earlier one.
     * It then gives each child the count for its own type. Every child of the given layout must be
     * an AttendanceStateView, and a child whose type is absent keeps its previous value.
     */
    private void fillStateViews(AttendanceIndex response, LinearLayout containerLayout) {
        HashMap<String, String> map = new HashMap<>();

        for (AttendanceIndex.AttendanceRecordByMonthBean.ErrorRecordBean errorRecordBean : response.attendanceRecordByMonth.errorRecord) {
            map.put(errorRecordBean.errorDetailType, errorRecordBean.errorDetailTimes);
        }

        for (int i = 0; i < containerLayout.getChildCount(); i++) {
            AttendanceStateView attendanceStateView = (AttendanceStateView) containerLayout.getChildAt(i);
            if (map.containsKey(attendanceStateView.getType())) {
                attendanceStateView.setData(map.get(attendanceStateView.getType()));
            }
        }
    }

    private void initDatePicker() {
        // 实例化时间选择器
        datePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(getContext(), new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is formatted with DateUtil.DATE_FORMAT, and its first two '-'
                // parts are read as year and month. The calendar is expanded first and then
                // scrolled to day 1 of that month.
                String[] ymd = DateUtil.DATE_FORMAT.format(date).split("-");
                calendarLayout.expand();
                calendarView.scrollToCalendar(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), 1);
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true).build();
        // Applies the same bottom-sheet styling as the picker in AttendancePersonalActivity: dark
        // cancel text, a full-width container pinned to the bottom, and a slide animation with
        // bottom gravity on the dialog window.
        View cancelBtn = datePicker.findViewById(AppResources.ViewIds.btnCancel);
        ((Button) cancelBtn).setTextColor(Color.parseColor("#333333"));
        Dialog dia = datePicker.getDialog();
        if (dia != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            datePicker.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dia.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(AppResources.AnimIds.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * Builds the marker Calendar for one day. "Absense", "Leave" and "NotSigned" get their own
     * colours, while "Normal" and any unrecognised type keep the enable colour. type must be
     * non-null, because switching on a null String throws NullPointerException.
     */
    private Calendar buildScheme(String type, int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        int color = getResources().getColor(AppResources.ColorIds.attendance_enable_color);
        switch (type) {
            case "Absense":
                color = getResources().getColor(AppResources.ColorIds.attendance_absenteeism_color);
                break;
            case "Leave":
                color = getResources().getColor(AppResources.ColorIds.attendance_vocate_color);
                break;
            case "NotSigned":
                color = getResources().getColor(AppResources.ColorIds.attendance_lack_of_card_color);
                break;
            case "Normal":
                color = getResources().getColor(AppResources.ColorIds.attendance_enable_color);
                break;
        }
        calendar.setSchemeColor(color);
        return calendar;
    }
}
