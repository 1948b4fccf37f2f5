/*
 * Signs in through AppHost, opens the attendance activity from the main tab, and drives its
 * calendar, month picker and leader statistics. Each check flattens the window's visible text into
 * lines and asserts that a run of lines appears in screen order. On failure, the whole screen text
 * is passed as the message. pickMonth, tapDay and drag act on whatever activity is passed in. They
 * settle through the same host that the tests later query with current.
 */
package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.pelnevel.android.lyyd.attendance.view.AttendanceMainActivity;
import com.pelnevel.android.lyyd.attendance.view.AttendancePersonalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Attendance: one's own month on the calendar, a leader's month statistics of his groups and a
 * person's month.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class AttendanceTest {
    /**
     * JUnit builds a fresh test instance for each test method, so every test starts from its own
     * AppHost.
     */
    private final AppHost host = new AppHost();

    private static String screen(Activity activity) {
        // Empty views leave blank lines behind, so runs of newlines are collapsed to one. For
        // example, "a\n\n\nb" becomes "a\nb", which keeps the expected substrings free of layout
        // gaps.
        return AppHost.text(activity.getWindow().getDecorView()).replaceAll("\n+", "\n");
    }

    private Activity attendance(String account, String password) throws Exception {
        Activity main = host.signIn(account, password);
        // The main tab has to be selected first; otherwise the text click below cannot find the
        // attendance entry.
        host.click(main.findViewById(R.id.layoutMain));
        Activity attendance = host.clickText("考勤");
        assertTrue(attendance instanceof AttendanceMainActivity);
        return attendance;
    }

    /**
     * Taps the month text that opens the picker, turns its wheels to the month and confirms.
     */
    private void pickMonth(View monthText, int year, int month) throws Exception {
        host.click(monthText);
        // Relies on the picker being the latest dialog. The cancel button's grandparent is the
        // picker layout, and its second child holds the wheels: year at index 0, month at index 1.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).getParent().getParent()).getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        ((NumberPicker) wheels.getChildAt(1)).setValue(month);
        host.clickText("确定");
    }

    private Activity tapDay(Activity activity, int day) throws Exception {
        // Finds the view showing the day number inside the calendar only. This keeps the search
        // away from the same digits in the counts above it.
        return host.click(AppHost.find(activity.findViewById(R.id.calendarView), String.valueOf(day)));
    }

    /**
     * Drags a finger from a day of the calendar by dy pixels, up when negative.
     */
    private void drag(Activity activity, int day, int dy) throws Exception {
        View from = AppHost.find(activity.findViewById(R.id.calendarView), String.valueOf(day));
        int[] at = new int[2];
        from.getLocationInWindow(at);
        // One timestamp is used for down, move and up, so the gesture is dispatched as a single
        // instant sequence.
        long t = SystemClock.uptimeMillis();
        for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}}) {
            // Each event lands 5 px inside the day's cell. The move and up events are shifted by
            // move[1], so with dy = -200 the finger goes down on the day and lifts 200 px higher.
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], at[0] + 5, at[1] + 5 + move[1], 0));
        }
        // Lets the collapse or expand animation and any reload finish before the screen is read.
        host.settle();
    }

    @Test
    public void aLeaderSeesHisMonthAndTheDaysPunches() throws Exception {
        Activity attendance = attendance("T1001", "teach1001");
        assertTrue(screen(attendance), screen(attendance).contains("个人考勤记录\n院系月份统计\n"));
        View month = attendance.findViewById(R.id.tvDate);
        pickMonth(month, 2026, 12);
        // 23 working days, 6 normal ones, one of each error type
        assertTrue(screen(attendance), screen(attendance).contains("2026年12月\n23\n6\n缺勤：1天\n缺卡：1天\n请假：1天\n"));
        tapDay(attendance, 10);
        // Tapping a day lists its shift line followed by that day's record.
        assertTrue(screen(attendance), screen(attendance).contains("班次：早班 08:30-17:30    考勤组：计算机学院考勤组\n2026-12-10\n缺勤\n缺勤\n"));
        // dragged up, the calendar shows the day's week and the list the week's punches
        drag(attendance, 10, -200);
        // In the week view, the shift line is gone from the list.
        assertFalse(screen(attendance), screen(attendance).contains("班次"));
        assertTrue(screen(attendance), screen(attendance).contains("‹\n2026年12月\n›\n6\n7\n8\n9\n10\n11\n12\n2026-12-07\n08:27\n正常\n人脸打卡\n17:37\n正常\n手机打卡\n2026-12-08\n请假\n"));
        // Dragging the same distance downward restores the month grid before the next tap.
        drag(attendance, 10, 200);
        tapDay(attendance, 3);
        assertTrue(screen(attendance), screen(attendance).contains("2026-12-03\n缺卡\n17:33\n正常\n手机打卡\n"));
        // a day without punches lists nothing; the month before has its own counts
        tapDay(attendance, 14);
        // The day number that ends the grid is followed directly by the empty-list text, so the
        // list has no rows.
        assertTrue(screen(attendance), screen(attendance).contains("\n31\n暂无数据\n"));
        // The left arrow steps back one month and reloads the counts.
        host.clickText("‹");
        assertTrue(screen(attendance), screen(attendance).contains("2026年11月\n21\n3\n缺勤：0天\n缺卡：1天\n请假：0天\n"));
    }

    @Test
    public void someoneWhoLeadsNoGroupSeesOnlyHisOwnPage() throws Exception {
        Activity attendance = attendance("20210001", "campus2021");
        String shown = screen(attendance);
        assertFalse(shown, shown.contains("院系月份统计"));
        assertTrue(shown, shown.contains("缺勤：0天\n缺卡：0天\n请假：0天\n"));
    }

    @Test
    public void aLeaderOpensTheMonthOfAMemberOfHisGroups() throws Exception {
        Activity attendance = attendance("T1001", "teach1001");
        host.clickText("院系月份统计");
        // The statistics page shows the current month as yyyy-MM, so its picker text is found by
        // formatting today's date the same way.
        View leaderMonth = AppHost.find(attendance.getWindow().getDecorView(), new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date()));
        pickMonth(leaderMonth, 2026, 12);
        assertTrue(screen(attendance), screen(attendance).contains("2026-12\n考勤人数5人\n计算机学院考勤组\n3人\n软件工程系考勤组\n2人\n"));
        host.clickText("计算机学院考勤组");
        // Opening a group lists each member with their department and a count.
        assertTrue(screen(attendance), screen(attendance).contains("李老师\n计算机学院\n3次\n陈主任\n计算机学院\n1次\n赵老师\n软件工程系\n0次\n"));
        // one group is open at a time
        host.clickText("软件工程系考勤组");
        // Opening the second group collapses the first, so its members vanish.
        assertFalse(screen(attendance), screen(attendance).contains("陈主任"));
        Activity person = host.clickText("孙老师");
        assertTrue(person instanceof AttendancePersonalActivity);
        pickMonth(person.findViewById(R.id.tvDate), 2026, 12);
        String shown = screen(person);
        assertTrue(shown, shown.contains("孙老师\n软件工程系\n2026-12\n正常打卡1天\n月需打卡23天\n班次；早班 08:00-17:00    考勤组：软件工程系考勤组\n缺勤\n1次\n缺卡\n0次\n请假\n0次\n"));
        assertTrue(shown, shown.contains("2026-12-01\n缺勤\n缺勤\n2026-12-02\n08:22\n正常\n人脸打卡\n17:32\n正常\n手机打卡\n"));
        // a month without punches shows the empty page
        pickMonth(person.findViewById(R.id.tvDate), 2026, 10);
        // This month still reports required days but has no records.
        assertTrue(screen(person), screen(person).contains("月需打卡22天\n") && screen(person).contains("暂无数据"));
        // Changing the month reloads in place; the person's activity is still in front.
        assertEquals(person, host.current());
    }
}
