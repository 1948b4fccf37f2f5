/*
 * Drives the schedule screens through a signed-in app host and checks both what is drawn and the
 * records left in the host's store. Each test starts from schedule(), which seeds records, signs
 * in and opens the schedule from the message tab. The tests then add, edit or delete items through
 * the add menu, the date-time dialog and the detail screens. Records are read back by collection
 * name, and screens are compared as text with blank runs collapsed.
 */
package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.schedule.view.AddCourseActivity;
import com.pelnevel.android.lyyd.schedule.view.AddScheduleActivity;
import com.pelnevel.android.lyyd.schedule.view.CourseDetailActivity;
import com.pelnevel.android.lyyd.schedule.view.ScheduleActivity;
import com.pelnevel.android.lyyd.schedule.view.ScheduleDetailActivity;
import com.pelnevel.android.lyyd.schedule.view.ScheduleOADetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The schedule: the month calendar with its marked days and the day's list, schedule items added,
 * changed and deleted, courses added, changed and deleted, and office-system items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ScheduleTest {
    /**
     * One host per test instance, so every test signs in afresh and sees only the records it seeds
     * itself.
     */
    private final AppHost host = new AppHost();

    private static String screen(Activity activity) {
        // Collapsing runs of line breaks into one lets the assertions match labels joined by
        // single newlines, however many empty views lie between them.
        return AppHost.text(activity.getWindow().getDecorView()).replaceAll("\n+", "\n");
    }

    /**
     * Records come in pairs of collection name and JSON text, added after sign-in and before the
     * schedule opens so that it loads them. An odd trailing argument is ignored, because the loop
     * needs i + 1 in range.
     */
    private Activity schedule(String... records) throws Exception {
        Activity main = host.signIn("20210001", "campus2021");
        for (int i = 0; i + 1 < records.length; i += 2) {
            AppHost.addRecord(records[i], records[i + 1]);
        }
        host.click(main.findViewById(R.id.layoutMessage));
        // at the phone's size the schedule section ends below the fold
        ((RecyclerView) main.findViewById(R.id.common_refresh_lv)).scrollBy(0, 400);
        Activity schedule = host.clickText("查看更多");
        assertTrue(schedule instanceof ScheduleActivity);
        return schedule;
    }

    private Activity tapDay(Activity schedule, Calendar day) throws Exception {
        View calendar = schedule.findViewById(R.id.calendarView);
        // Finds the first view in the calendar whose text is the day number, so the month shown
        // must already be the day's month.
        return host.click(AppHost.find(calendar, String.valueOf(day.get(Calendar.DAY_OF_MONTH))));
    }

    /**
     * Picks the entry of the add menu with this title.
     */
    private Activity menu(String title) throws Exception {
        host.clickText("添加");
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View item = AppHost.find(popup.getContentView(), title);
        // The found view is the title text inside a row, so this climbs until it reaches the row
        // that is a direct child of the list. getPositionForView needs that row to return a real
        // position.
        while (!(item.getParent() instanceof android.widget.AdapterView)) {
            item = (View) item.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) item.getParent();
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        // settle() lets the click run and returns the activity now in front, which is the screen
        // that the chosen entry started.
        return host.settle();
    }

    @Test
    public void anAddedItemMarksItsDayAndIsChangedThenDeleted() throws Exception {
        Activity schedule = schedule();
        Activity add = menu("日程");
        assertTrue(add instanceof AddScheduleActivity);
        ((EditText) add.findViewById(R.id.edTitle)).setText("小组讨论");
        ((EditText) add.findViewById(R.id.edLocation)).setText("图书馆研讨室");
        // Start one row below today at the current hour, end two rows below; the item therefore
        // falls on tomorrow.
        pickTime(R.id.tvStartTime, 1, 0);
        pickTime(R.id.tvEndTime, 2, 0);
        // Submitting finishes the add screen and returns to the same schedule instance rather than
        // a new one.
        assertTrue(host.clickText("提交") == schedule);
        JsonObject item = AppHost.records("schedules").get(0).getAsJsonObject();
        assertEquals("小组讨论", item.get("TITLE").getAsString());
        assertEquals("3", item.get("SCHEDULE_COLOR").getAsString());
        // the item's day is marked; tapped, it lists the item
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // When tomorrow is the first of the month its day sits on the next month's page, so the
        // calendar is paged forward before the tap.
        if (tomorrow.get(Calendar.DAY_OF_MONTH) == 1) {
            host.clickText("›");
        }
        tapDay(schedule, tomorrow);
        assertTrue(screen(schedule), screen(schedule).contains("小组讨论\n图书馆研讨室\n日程\n"));
        Activity detail = host.clickText("小组讨论");
        assertTrue(detail instanceof ScheduleDetailActivity);
        host.clickText("编辑");
        ((EditText) detail.findViewById(R.id.edTitle)).setText("小组讨论（改）");
        host.clickText("保存");
        assertEquals("小组讨论（改）", AppHost.records("schedules").get(0).getAsJsonObject().get("TITLE").getAsString());
        host.clickText("删除日程");
        assertEquals("删除成功", AppHost.latestToast());
        assertEquals(0, AppHost.records("schedules").size());
        // Deleting from the details closes them and lands back on the schedule.
        assertTrue(host.current() == schedule);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime());
    }

    private static JsonObject course(String id) throws Exception {
        for (JsonElement course : AppHost.records("courses")) {
            // Matches on XLH. It throws if a record lacks that field, and returns null when none
            // matches, which the tests use as proof of deletion.
            if (course.getAsJsonObject().get("XLH").getAsString().equals(id)) {
                return course.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void anOwnCourseIsChangedAndDeletedFromItsDetails() throws Exception {
        // Turns Calendar's Sunday-first 1–7 into a Monday-first 1–7. Monday is 2, giving (2+5)%7+1
        // = 1, and Sunday is 1, giving 6%7+1 = 7, so the seeded course falls on today's weekday
        // and shows in today's list.
        int weekday = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        Activity schedule = schedule("courses", "{\"XLH\":\"ZK1\",\"TASK_TYPE\":\"customCourse\",\"owner\":\"20210001\",\"KCMC\":\"线性代数\","
                + "\"SKDD\":\"教一-101\",\"XQJ\":\"" + weekday + "\",\"DJJ\":\"3-4\",\"QSJSZ\":\"1-60\",\"DSZ\":\"0\",\"SKSJ\":\"09:50\",\"XKSJ\":\"11:35\",\"KSSJ\":\"09:50\",\"JSSJ\":\"11:35\"}");
        assertTrue(screen(schedule), screen(schedule).contains("线性代数\n教一-101\n课程\n"));
        Activity detail = host.clickText("线性代数");
        assertTrue(detail instanceof CourseDetailActivity);
        assertTrue(screen(detail), screen(detail).contains("上课周\n第1-60周\n"));
        host.clickText("编辑");
        ((EditText) detail.findViewById(R.id.course_detail_place)).setText("教一-102");
        host.clickText("保存");
        assertEquals("教一-102", course("ZK1").get("SKDD").getAsString());
        // saved, the list shows the new place; opened again, the course is deleted
        assertTrue(screen(schedule).contains("线性代数\n教一-102\n"));
        host.clickText("线性代数");
        host.clickText("删除课程");
        assertEquals(null, course("ZK1"));
        assertTrue(host.current() == schedule);
    }

    @Test
    public void aCourseIsAddedForTheChosenWeeksAndChangedLater() throws Exception {
        schedule();
        Activity add = menu("课程");
        assertTrue(add instanceof AddCourseActivity);
        ((EditText) add.findViewById(R.id.course_detail_course_name)).setText("数据结构");
        host.clickText("保存");
        // Saving with no weeks chosen is refused with a toast and adds no record.
        assertEquals("请选择上课周", AppHost.latestToast());
        host.click(add.findViewById(R.id.course_detail_week));
        AlertDialog weeks = (AlertDialog) ShadowDialog.getLatestDialog();
        // Rows 0 and 1 are weeks 1 and 2. They are stored as the list "1,2" but shown as the range
        // "第1-2周".
        weeks.getListView().performItemClick(null, 0, 0);
        weeks.getListView().performItemClick(null, 1, 1);
        host.click(weeks.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(screen(add).contains("第1-2周"));
        host.clickText("保存");
        JsonObject added = null;
        for (JsonElement course : AppHost.records("courses")) {
            if ("数据结构".equals(course.getAsJsonObject().get("KCMC").getAsString())) {
                added = course.getAsJsonObject();
            }
        }
        assertEquals("1,2", added.get("QSJSZ").getAsString());
        assertEquals("1-2", added.get("DJJ").getAsString());
        // the edit screen fills the form with it and saves the change
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/message/editcourse")
                .withString("xlh", added.get("XLH").getAsString()).greenChannel().navigation(host.current());
        Activity edit = host.settle();
        assertTrue(screen(edit), screen(edit).contains("数据结构") && screen(edit).contains("第1-2周"));
        ((EditText) edit.findViewById(R.id.course_detail_course_name)).setText("数据结构与算法");
        host.clickText("保存");
        assertEquals("数据结构与算法", course(added.get("XLH").getAsString()).get("KCMC").getAsString());
    }

    @Test
    public void anOfficeItemOpensItsReadOnlyDetails() throws Exception {
        Activity schedule = schedule("oaSchedules", "{\"SCHEDULE_ID\":\"OA1\",\"userId\":\"20210001\",\"TITLE\":\"学生会例会\",\"KSSJ\":\""
                + today() + " 19:00\",\"JSSJ\":\"" + today() + " 20:00\",\"LOCATE\":\"学生活动中心\",\"SCHEDULE_CONTENT\":\"讨论活动安排\",\"SCHEDULE_REMIND\":\"0\",\"SCHEDULE_COLOR\":\"2\"}");
        // The item is seeded for today, which the schedule shows on opening, so no day is tapped
        // first.
        Activity detail = host.clickText("学生会例会");
        assertTrue(detail instanceof ScheduleOADetailActivity);
        assertTrue(screen(detail), screen(detail).contains("学生活动中心"));
    }

    /**
     * Picks a time in the date-time dialog: the given rows below the current day and hour.
     */
    private void pickTime(int field, int days, int hours) throws Exception {
        // Opens the dialog on the current screen; the dialog then sets the tapped field's time
        // when done is clicked.
        host.click(host.current().findViewById(field));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup day = dialog.findViewById(R.id.choose_course_section_wheelview_day);
        ViewGroup hour = dialog.findViewById(R.id.choose_course_section_wheelview_hour);
        if (days > 0) {
            // The wheel's middle row holds the current value, so adding the offset picks that many
            // rows further on; with 5 rows, index 2 is today and +1 gives index 3.
            host.click(day.getChildAt(day.getChildCount() / 2 + days));
        }
        if (hours > 0) {
            host.click(hour.getChildAt(hour.getChildCount() / 2 + hours));
        }
        host.click(dialog.findViewById(R.id.choose_course_section_tv_done_btn));
    }
}
