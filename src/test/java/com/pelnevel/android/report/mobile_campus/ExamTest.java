/*
 * Drives the exam screens through AppHost as a signed-in student, reads each window as text with
 * blank-line runs collapsed, and checks both what the screens show and the stored exam records and
 * alarms behind them. Every test starts from exams(), which signs in and opens the list from the
 * work tile, so each begins on ExamListActivity. exam() looks up a saved record by student number
 * and subject, and pickDay() drives the date-time dialog to a chosen day. The reminder test calls
 * the alarm receiver directly and relies on the alarms stored while the list loaded.
 */
package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.examination.alarm.ExamAlarmStore;
import com.pelnevel.android.lyyd.examination.view.AddExamListActivity;
import com.pelnevel.android.lyyd.examination.view.ExamListActivity;
import com.pelnevel.android.lyyd.examination.view.HandleExamCourseActivity;
import com.pelnevel.android.lyyd.examination.widget.MyExamAlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * My exams: the coming and finished lists from the work tile, adding a course's exam by adopting a
 * classmate's time, adding a level exam, editing an exam with an error reported, and the reminder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ExamTest {
    /**
     * JUnit builds a new ExamTest for each test method, so each test drives its own AppHost.
     */
    private final AppHost host = new AppHost();

    /**
     * Collapsing runs of newlines lets assertions match consecutive visible texts joined by single
     * newlines, whatever empty views sit between them.
     */
    private static String screen(Activity activity) {
        return AppHost.text(activity.getWindow().getDecorView()).replaceAll("\n+", "\n");
    }

    /**
     * Signs in as the student account, switches to the work tab and opens the exam list from its
     * tile; the check fails the test early if the tile opens any other screen.
     */
    private Activity exams() throws Exception {
        Activity main = host.signIn("20210001", "campus2021");
        host.click(main.findViewById(R.id.layoutMain));
        Activity exams = host.clickText("我的考试");
        assertTrue(exams instanceof ExamListActivity);
        return exams;
    }

    /**
     * Returns the first stored exam whose XH is the signed-in student and whose KMMC is the
     * subject, or null when the student has no such exam, which the adopt test relies on before
     * confirming.
     */
    private static JsonObject exam(String subject) throws Exception {
        for (com.google.gson.JsonElement e : AppHost.records("exams")) {
            if ("20210001".equals(e.getAsJsonObject().get("XH").getAsString()) && subject.equals(e.getAsJsonObject().get("KMMC").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void theTileListsComingAndFinishedExamsAndSetsTheirReminders() throws Exception {
        Activity exams = exams();
        // The coming tab is shown first, with the one future exam, its place and its seat.
        assertTrue(screen(exams), screen(exams).contains("即将开始\n已结束\n高等数学\n2099-01-10 周六 09:00\n教一-101 座位号12\n"));
        assertFalse(screen(exams).contains("大学英语"));
        // The finished tab swaps the list on the same activity, so the same window is read again.
        host.clickText("已结束");
        assertTrue(screen(exams), screen(exams).contains("大学英语\n2026-06-20 周六 14:00\n教二-203\n"));
        assertFalse(screen(exams).contains("高等数学"));
        // an hour before the coming exam, its reminder goes off
        assertEquals("高等数学", ExamAlarmStore.getAlarms().get(0).getKMMC());
        // The expected trigger comes from the exam start: 09:00 minus the one-hour lead gives
        // 08:00 that day, parsed in the default time zone, so it equals the scheduled time only if
        // the alarm was computed in that same zone.
        AlarmManager alarms = (AlarmManager) exams.getSystemService(Context.ALARM_SERVICE);
        long remind = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2099-01-10 08:00").getTime();
        // Any scheduled alarm may match; other alarms are not ruled out.
        assertTrue(shadowOf(alarms).getScheduledAlarms().stream().anyMatch(a -> a.getTriggerAtMs() == remind));
    }

    @Test
    public void aCourseExamIsAddedByAdoptingAClassmatesTime() throws Exception {
        Activity exams = exams();
        // The toolbar image button opens the add screen, which lists only courses the student has
        // no exam for yet, so the course already planned is absent.
        Activity add = host.click(exams.findViewById(R.id.toolBar_image_but));
        assertTrue(add instanceof AddExamListActivity);
        assertTrue(screen(add), screen(add).contains("添加考试\n等级考试\n程序设计基础\n设定考试时间\n数据结构\n"));
        assertFalse(screen(add).contains("高等数学"));
        Activity handle = host.clickText("数据结构");
        assertTrue(handle instanceof HandleExamCourseActivity);
        // Each suggested time shows its report and adopt counts; the second suggestion already has
        // one adoption.
        assertTrue(screen(handle), screen(handle).contains("同学推荐的考试时间\n2099-01-12 (周一) 14:00\n信息楼305\n李四\n报错\n(0人)\n采纳\n(0人)\n"
                + "2099-01-12 (周一) 09:00\n信息楼201\n赵六\n报错\n(0人)\n采纳\n(1人)\n"));
        // Saving stays disabled until a time is chosen.
        assertFalse(handle.findViewById(R.id.toolBar_text_but).isEnabled());
        // cancelling the dialog adopts nothing; confirming adopts 赵六's time
        View zhao = (View) AppHost.find(handle.getWindow().getDecorView(), "赵六").getParent();
        host.click(zhao.findViewById(R.id.fl_agree_exam));
        host.clickText("取消");
        assertEquals(null, exam("数据结构"));
        host.click(zhao.findViewById(R.id.fl_agree_exam));
        // Confirming goes back to the add screen, not to the list.
        assertTrue(host.clickText("确定") == add);
        JsonObject adopted = exam("数据结构");
        // The adopted record takes the suggested time and keeps the suggester's student number in
        // TGRXH.
        assertEquals("2099-01-12 09:00", adopted.get("KSSJ").getAsString());
        assertEquals("20210004", adopted.get("TGRXH").getAsString());
        // A course leaves the add list once it has an exam.
        assertFalse(screen(add).contains("数据结构"));
        add.finish();
        // Finishing the add screen and letting the host settle brings the list back to the front,
        // which now shows the new exam after the existing one.
        assertTrue(host.settle() == exams);
        assertTrue(screen(exams), screen(exams).contains("高等数学\n2099-01-10 周六 09:00\n教一-101 座位号12\n数据结构\n2099-01-12 周一 09:00\n信息楼201\n"));
    }

    @Test
    public void aLevelExamIsAddedWithItsNumberAndReminder() throws Exception {
        Activity exams = exams();
        Activity add = host.click(exams.findViewById(R.id.toolBar_image_but));
        // The level exam entry opens the handle screen in add mode.
        Activity handle = host.clickText("等级考试");
        assertTrue(screen(handle), screen(handle).contains("等级考试\n添加\n"));
        EditText subject = handle.findViewById(R.id.edit_course_et_input_subject);
        subject.setText("大学物理");
        pickDay(handle, 2);
        ((EditText) handle.findViewById(R.id.edit_course_et_input_number)).setText("420123456");
        // The first subject already exists for this student, so the add is refused by toast.
        host.clickText("添加");
        assertEquals("已存在相同的考试科目", AppHost.latestToast());
        // A subject longer than thirty characters is refused next.
        subject.setText("全国大学英语四级考试笔试部分第一场听力与阅读理解以及写作翻译部分");
        host.clickText("添加");
        assertEquals("考试科目不能超过30个字", AppHost.latestToast());
        subject.setText("英语四级");
        // Tapping the current reminder label opens a popup list of lead times.
        host.clickText("提前一小时");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        // The list is the popup content's first child; clicking position 3 picks the one-day
        // option, which the saved record keeps as TXLX 3.
        options.performItemClick(options.getAdapter().getView(3, null, options), 3, 3);
        assertTrue(screen(handle).contains("提醒\n提前一天\n"));
        // A successful add returns to the add screen.
        assertTrue(host.clickText("添加") == add);
        JsonObject saved = exam("英语四级");
        assertEquals("1", saved.get("KSLX").getAsString());
        assertEquals("420123456", saved.get("ZKZH").getAsString());
        assertEquals("3", saved.get("TXLX").getAsString());
    }

    @Test
    public void aComingExamIsEditedAndAClassmatesTimeReported() throws Exception {
        Activity exams = exams();
        Activity handle = host.clickText("高等数学");
        // A coming exam opens in the edit screen filled from its record, with the seat as its own
        // field.
        assertTrue(screen(handle), screen(handle).contains("期末考试\n保存\n考试时间由你自己设定，请以学校的通知为准\n高等数学\n考试时间\n2099-01-10 周六 09:00\n教一-101\n12\n提醒\n提前一小时\n"));
        assertTrue(screen(handle).contains("李四\n报错\n(1人)\n"));
        // Reporting toggles: the first tap adds the student to the oppose array of the fifth
        // stored exam record and raises the count from 1 to 2, and the second tap takes them out
        // again.
        host.clickText("报错");
        assertTrue(screen(handle), screen(handle).contains("李四\n已报错\n(2人)\n"));
        assertEquals("[\"20210004\",\"20210001\"]", AppHost.records("exams").get(4).getAsJsonObject().get("oppose").toString());
        host.clickText("已报错");
        assertEquals("[\"20210004\"]", AppHost.records("exams").get(4).getAsJsonObject().get("oppose").toString());
        ((EditText) handle.findViewById(R.id.edit_course_et_input_place)).setText("教一-201");
        // Saving returns straight to the list, which shows the new place beside the seat.
        assertTrue(host.clickText("保存") == exams);
        assertEquals("教一-201", exam("高等数学").get("KSDD").getAsString());
        assertTrue(screen(exams), screen(exams).contains("高等数学\n2099-01-10 周六 09:00\n教一-201 座位号12\n"));
    }

    @Test
    public void theReminderNotifiesOnceForAStoredAlarmOfThatCourse() throws Exception {
        Activity exams = exams();
        NotificationManager notifications = (NotificationManager) exams.getSystemService(Context.NOTIFICATION_SERVICE);
        MyExamAlarmReceiver receiver = new MyExamAlarmReceiver();
        // The intent carries the xlh and coursename extras the receiver reads, and is handed over
        // directly rather than through AlarmManager.
        Intent alarm = new Intent(exams, MyExamAlarmReceiver.class).putExtra("xlh", 1).putExtra("coursename", "数据结构");
        receiver.onReceive(exams, alarm);
        // A course with no stored alarm posts nothing.
        assertEquals(0, shadowOf(notifications).size());
        alarm.putExtra("coursename", "高等数学");
        receiver.onReceive(exams, alarm);
        // The course whose alarm the list stored posts exactly one notification, whose tap opens
        // the exam list.
        assertEquals(1, shadowOf(notifications).size());
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("考试提醒（一小时后开考）", shadowOf(posted).getContentTitle().toString());
        assertEquals("您的高等数学考试快要开始了，请做好准备", shadowOf(posted).getContentText().toString());
        assertEquals(ExamListActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        // the alarm is used up
        assertTrue(ExamAlarmStore.getAlarms().isEmpty());
        // A repeat of the same intent adds no second notification.
        receiver.onReceive(exams, alarm);
        assertEquals(1, shadowOf(notifications).size());
    }

    /**
     * Picks the current time some days on in the date-time dialog.
     */
    private void pickDay(Activity screen, int days) throws Exception {
        host.click(screen.findViewById(R.id.edit_course_time_container));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup day = dialog.findViewById(R.id.choose_course_section_wheelview_day);
        // The middle child of the day wheel stands for the current day; stepping days children
        // past it, for example with seven children 7 / 2 + 2 = 5, picks that many days on.
        host.click(day.getChildAt(day.getChildCount() / 2 + days));
        // The done button commits the chosen time to the screen.
        host.click(dialog.findViewById(R.id.choose_course_section_tv_done_btn));
    }
}
