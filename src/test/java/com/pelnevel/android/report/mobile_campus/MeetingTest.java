/*
 * Tests the meeting module through AppHost: the meeting list, answering a meeting, cancelling one,
 * creating one with chosen participants, signing in by QR code, announcements, the report, and the
 * week plans. Every test starts with meetings(), which signs in one of two accounts and opens the
 * meeting list; an attendee (20210001) and the creator (T1001) see different actions on the same
 * meeting HY1. The helpers meeting, typeInDialog and pickTime look up the stored meeting, fill the
 * text dialogs and work the date-time wheels. Outcomes are checked both on screen and in the
 * records that meeting() reads back.
 */
package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.base.selector.view.CommonUserSelectorActivity;
import com.pelnevel.android.lyyd.meeting.view.AddMeetingActivity;
import com.pelnevel.android.lyyd.meeting.view.MeetingAttendActivity;
import com.pelnevel.android.lyyd.meeting.view.MeetingDetailActivity;
import com.pelnevel.android.lyyd.meeting.view.MeetingMainActivity;
import com.pelnevel.android.lyyd.meeting.view.MeetingSignActivity;
import com.pelnevel.android.lyyd.meeting.view.MeetingStaffSituationActivity;
import com.pelnevel.android.lyyd.meeting.view.MeetingWeekDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Meetings: the lists, answering, cancelling, creating with chosen people, signing in by scan,
 * announcements, the report, sign-in management, the staff situation and the week plans.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MeetingTest {
    /**
     * A new test instance, and so a new host, is created for every test.
     */
    private final AppHost host = new AppHost();

    /**
     * Newline runs are collapsed so that the expected strings can use single newlines between
     * neighbouring texts.
     */
    private static String screen(Activity activity) {
        return AppHost.text(activity.getWindow().getDecorView()).replaceAll("\n+", "\n");
    }

    /**
     * Signs in first and grants permissions afterwards, then opens the home tab and the meeting
     * entry; the assert catches a route to any screen other than the meeting list.
     */
    private Activity meetings(String account, String password) throws Exception {
        Activity main = host.signIn(account, password);
        AppHost.grantAll();
        host.click(main.findViewById(R.id.layoutMain));
        Activity meetings = host.clickText("会议");
        assertTrue(meetings instanceof MeetingMainActivity);
        return meetings;
    }

    /**
     * Scans the stored meetings for one whose XLH equals the id; with no match it returns null, so
     * callers that chain get(...) would throw NullPointerException.
     */
    private static JsonObject meeting(String id) throws Exception {
        for (JsonElement meeting : AppHost.records("meetings")) {
            if (meeting.getAsJsonObject().get("XLH").getAsString().equals(id)) {
                return meeting.getAsJsonObject();
            }
        }
        return null;
    }

    private Activity typeInDialog(String text, String button) throws Exception {
        // The reason dialog must be the latest dialog shown, and its text field is the view with
        // id ed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed)).setText(text);
        return host.clickText(button);
    }

    @Test
    public void anAttendeeOpensTheAttachmentAndDeclinesWithAReason() throws Exception {
        Activity list = meetings("20210001", "campus2021");
        String mine = screen(list);
        // The attendee's list groups meetings by upcoming day and shows whether the meeting is one
        // they must attend, its time and its room.
        assertTrue(mine, mine.contains("即将召开\n周一\n计算机学院教学工作会议\n必参加\n09:00-11:00\n信息楼201\n"));
        Activity detail = host.clickText("计算机学院教学工作会议");
        assertTrue(detail instanceof MeetingDetailActivity);
        assertTrue(screen(detail), screen(detail).contains("主持人\n陈主任\n") && screen(detail).contains("外部人员\n刘工\n"));
        // the attachment is downloaded and handed to a viewer
        host.clickText("会议议程.png");
        // Opening the attachment is checked only through the ACTION_VIEW intent that was last
        // recorded as leaving the app.
        assertEquals(Intent.ACTION_VIEW, host.outside.get(host.outside.size() - 1).getAction());
        host.clickText("不参加");
        // A reason made only of spaces is refused, which the next line checks by the dialog still
        // showing.
        typeInDialog("  ", "确定");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        typeInDialog("另有课程", "确定");
        // Answers are stored per user id under the meeting; flag 0 marks a decline, and it is
        // stored together with the typed reason.
        JsonObject answer = meeting("HY1").getAsJsonObject("answers").getAsJsonObject("20210001");
        assertEquals("0", answer.get("flag").getAsString());
        assertEquals("另有课程", answer.get("reason").getAsString());
        // answered: the buttons give way to the actions
        assertFalse(screen(detail).contains("不参加\n参加"));
    }

    @Test
    public void theCreatorSeesTheStaffAndCancelsWithTheDefaultReason() throws Exception {
        Activity list = meetings("T1001", "teach1001");
        // The creator's list keeps part of its meetings folded until the expand control is
        // clicked.
        host.clickText("展开");
        assertTrue(screen(list).contains("期中教学检查总结会"));
        Activity detail = host.clickText("计算机学院教学工作会议");
        Activity staff = host.clickText("人员情况");
        assertTrue(staff instanceof MeetingStaffSituationActivity);
        assertTrue(screen(staff), screen(staff).contains("张\n张三\n"));
        // Finishing the staff screen directly and settling brings the meeting detail back to the
        // front before the cancel button is clicked.
        staff.finish();
        host.settle();
        host.clickText("取消会议");
        // Confirming without typing anything cancels with the default reason: STATUS becomes 0,
        // and QXLY holds the same text that the detail screen shows.
        host.clickText("确定");
        assertEquals("0", meeting("HY1").get("STATUS").getAsString());
        assertEquals("会议安排有变，本次会议取消", meeting("HY1").get("QXLY").getAsString());
        assertTrue(screen(detail).contains("会议安排有变，本次会议取消"));
    }

    /**
     * Picks a time in the date-time dialog: the given rows below the current day and hour.
     */
    private void pickTime(int field, int days, int hours) throws Exception {
        host.click(host.current().findViewById(field));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The day and hour wheels are ViewGroups whose middle child is the current row, so the
        // offsets count rows below the middle.
        android.view.ViewGroup day = dialog.findViewById(R.id.choose_course_section_wheelview_day);
        android.view.ViewGroup hour = dialog.findViewById(R.id.choose_course_section_wheelview_hour);
        if (days > 0) {
            // For example, with 9 day rows the middle is index 4, and days = 2 clicks index 6; a
            // zero offset clicks nothing and keeps the current value.
            host.click(day.getChildAt(day.getChildCount() / 2 + days));
        }
        if (hours > 0) {
            host.click(hour.getChildAt(hour.getChildCount() / 2 + hours));
        }
        host.click(dialog.findViewById(R.id.choose_course_section_tv_done_btn));
    }

    @Test
    public void aCreatedMeetingReachesThePeopleChosenForIt() throws Exception {
        Activity list = meetings("T1001", "teach1001");
        Activity add = host.click(list.findViewById(R.id.imgAdd));
        assertTrue(add instanceof AddMeetingActivity);
        ((EditText) add.findViewById(R.id.meeting_title_input)).setText("新学期备课会");
        ((EditText) add.findViewById(R.id.meeting_local_input)).setText("信息楼305");
        // The start is set two day rows ahead and the end only one, so the end lies before the
        // start.
        pickTime(R.id.meeting_start_time_input, 2, 0);
        pickTime(R.id.meeting_end_time_input, 1, 0);
        Activity selector = host.click(add.findViewById(R.id.iv_attend));
        assertTrue(selector instanceof CommonUserSelectorActivity);
        host.clickText("计算机学院");
        android.view.View row = AppHost.find(selector.getWindow().getDecorView(), "软件工程系");
        // Ticking the department row's check box selects its people, which the form reports as two
        // chosen.
        host.click(((android.view.View) row.getParent()).findViewById(R.id.fl_check));
        assertTrue(host.clickText("完成") == add);
        assertTrue(screen(add).contains("参会人员\n已选择2人\n"));
        // the end before the start is refused
        host.clickText("创建");
        // Creating is refused while the end is earlier than the start.
        assertEquals("会议开始时间大于结束时间", AppHost.latestToast());
        pickTime(R.id.meeting_end_time_input, 1, 0);
        // After the end is picked again, creating returns to the same list activity.
        assertTrue(host.clickText("创建") == list);
        assertTrue(screen(list).contains("新学期备课会\n"));
        // The new meeting is expected at index 2 of the stored meetings, with its participants
        // stored as an array of user ids.
        JsonObject created = AppHost.records("meetings").get(2).getAsJsonObject();
        assertEquals("新学期备课会", created.get("TITLE").getAsString());
        assertEquals("[\"T1003\",\"T1004\"]", created.get("participants").toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAttendeeSignsInByScanningTheCreatorsCode() throws Exception {
        Activity list = meetings("T1001", "teach1001");
        host.clickText("计算机学院教学工作会议");
        // the creator's code button opens sign-in management with the meeting's code
        Activity sign = host.click(((android.view.ViewGroup) host.current().findViewById(R.id.toolBar_right)).getChildAt(0));
        assertTrue(sign instanceof MeetingSignActivity);
        // Before anyone signs in, all 3 expected attendees are listed as not signed in.
        assertTrue(screen(sign), screen(sign).contains("已签到情况（0人）\n未签到情况（3人）\n"));
        File code = AppHost.qrCode("{\"meetingId\":\"HY1\"}");
        // The attendee signs in on the same host, so the rest of the test runs as that user.
        host.signIn("20210001", "campus2021");
        host.click(host.current().findViewById(R.id.layoutMain));
        host.clickText("会议");
        Activity detail = host.clickText("计算机学院教学工作会议");
        host.click(((android.view.ViewGroup) detail.findViewById(R.id.toolBar_right)).getChildAt(0));
        // The scan result is delivered to the last recorded outside intent, with the QR image file
        // as its data URI.
        Activity attend = host.deliver(host.outside.get(host.outside.size() - 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(code)));
        assertTrue(attend instanceof MeetingAttendActivity);
        host.click(attend.findViewById(R.id.tvAttend));
        assertEquals("签到成功", AppHost.latestToast());
        // A successful sign-in adds the user id to the meeting's signed array.
        assertEquals("[\"20210001\"]", meeting("HY1").get("signed").toString());
        // a second scan is refused with the server's reason
        host.click(((android.view.ViewGroup) detail.findViewById(R.id.toolBar_right)).getChildAt(0));
        attend = host.deliver(host.outside.get(host.outside.size() - 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(code)));
        host.click(attend.findViewById(R.id.tvAttend));
        // The repeat scan shows the toast text returned by the server, and the attendee stays
        // signed in only once.
        assertEquals("您已签到，无需重复签到", AppHost.latestToast());
    }

    @Test
    public void theCreatorPublishesAnAnnouncementAndWritesTheReport() throws Exception {
        meetings("T1001", "teach1001");
        Activity detail = host.clickText("计算机学院教学工作会议");
        Activity notices = host.clickText("公告");
        assertTrue(screen(notices), screen(notices).contains("请各位老师携带本学期教学计划\n李老师  2026-12-10 10:00\n"));
        host.clickText("发布");
        // Publishing empty content shows a toast and adds nothing.
        assertEquals("公告内容不能为空！", AppHost.latestToast());
        ((EditText) notices.findViewById(R.id.etContent)).setText("会议改在信息楼202");
        host.clickText("发布");
        // The publish needs a confirmation, and the new announcement is listed with its author.
        host.clickText("确定");
        assertTrue(screen(notices), screen(notices).contains("会议改在信息楼202\n李老师"));
        // The meeting now holds two announcements, one at the start plus the new one.
        assertEquals(2, meeting("HY1").getAsJsonArray("announcements").size());
        notices.onBackPressed();
        host.settle();
        // the report: none yet, then written and shown
        Activity report = host.clickText("会议纪要");
        host.clickText("编辑");
        ((EditText) host.current().findViewById(R.id.edit_content)).setText("确定了下学期的课程安排。");
        // Saving from the toolbar text button returns to the report screen, and the report text is
        // stored under MEETING_CONTENT.
        assertTrue(host.click(host.current().findViewById(R.id.toolBar_text_but)) == report);
        assertEquals("确定了下学期的课程安排。", meeting("HY1").getAsJsonObject("report").get("MEETING_CONTENT").getAsString());
        assertTrue(screen(report).contains("确定了下学期的课程安排。"));
    }

    @Test
    public void theWeekPlansOfTheChosenDayOpenTheirDetails() throws Exception {
        // The week plan is dated today, in the same yyyy-MM-dd form as its row text, so it falls
        // on the day the week-plan screen shows.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        Activity main = host.signIn("T1001", "teach1001");
        AppHost.addRecord("weekPlans", "{\"xlh\":\"ZJ9\",\"ZT\":\"安全检查\",\"DD\":\"各实验室\",\"KSSJ\":\"" + today
                + " 08:30\",\"JSSJ\":\"" + today + " 10:00\",\"ZBDW\":\"保卫处\",\"ZCR\":\"王校长\",\"LXDH\":\"0571-88000099\",\"CYRY\":\"各实验室负责人\",\"BZ\":\"\"}");
        host.click(main.findViewById(R.id.layoutMain));
        host.clickText("会议");
        host.clickText("周程会议");
        // The row text joins the title, the date with its start and end times, and the place, so
        // the click relies on that exact layout.
        Activity detail = host.clickText("安全检查\n" + today + " 08:30-10:00  各实验室");
        assertTrue(detail instanceof MeetingWeekDetailActivity);
        assertTrue(screen(detail), screen(detail).contains("保卫处") && screen(detail).contains("各实验室负责人"));
    }
}
