/*
 * Robolectric tests that start the app against the local server replacement. They cover the home
 * tab for a student, a teacher and a guest, the notification list and detail, the push settings,
 * the pop-up banner after sign-in, QR scanning for web sign-in and meeting check-in, push
 * broadcasts, and the start-up loads with their update offer. Each test builds its own AppHost,
 * signs in or launches, then checks screen text against the records the server stored. The record
 * helper looks up one stored record by a field value. Some tests first set system state through
 * Robolectric shadows, such as camera permission, the running task list or an installed browser.
 */
package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.CompoundButton;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.base.globalinfo.GlobalParamInfo;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.PrefsBaseStore;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.zxing.ScanBookQRActivity;
import com.pelnevel.android.report.mobile_campus.module.MainActivity;
import com.pelnevel.android.report.mobile_campus.module.app.view.LightActivity;
import com.pelnevel.android.report.mobile_campus.module.launch.view.ScanLoginActivity;
import com.pelnevel.android.report.mobile_campus.module.main.view.EmcMessageDetailActivity;
import com.pelnevel.android.report.mobile_campus.module.main.view.MainNotificationActivity;
import com.pelnevel.android.report.mobile_campus.module.main.view.MainSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDate;
import java.util.Collections;


/**
 * The home tab, the messages, scanning, push and the start-up loads, from the app's start against
 * the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeTest {
    /**
     * Each test has its own AppHost, so navigation doesn't carry over between tests.
     */
    private final AppHost host = new AppHost();

    private static String screen(Activity activity) {
        // Blank lines are not collapsed here, so a check such as 待办\n2\n depends on the exact line
        // layout of the views.
        return AppHost.text(activity.getWindow().getDecorView());
    }

    /**
     * Returns the first record of the kind whose field, read as a string, equals value, or null
     * when none match. Callers chain calls straight onto the result, so a missing record fails the
     * test with a NullPointerException rather than an assertion message.
     */
    private static JsonObject record(String kind, String field, String value) throws Exception {
        for (JsonElement element : AppHost.records(kind)) {
            // JsonObject.get returns null for an absent field, so a record of this kind that lacks
            // the field throws here instead of being skipped.
            if (value.equals(element.getAsJsonObject().get(field).getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void homeShowsTheStudentsModules() throws Exception {
        String home = screen(host.signIn("20210001", "campus2021"));
        // ISO day of week, from 1 for Monday to 7 for Sunday, compared as text with each course's
        // XQJ.
        String weekday = String.valueOf(LocalDate.now().getDayOfWeek().getValue());
        int courses = 0;
        // Every course held on today's weekday must show its name and its room, each ending a
        // line. The count check below means the fixture must hold exactly two such courses on
        // whatever day the test runs.
        for (JsonElement course : AppHost.records("courses")) {
            if (course.getAsJsonObject().get("XQJ").getAsString().equals(weekday)) {
                assertTrue(home.contains(course.getAsJsonObject().get("KCMC").getAsString() + "\n"));
                assertTrue(home.contains(course.getAsJsonObject().get("SKDD").getAsString() + "\n"));
                courses++;
            }
        }
        assertEquals(2, courses);
        // the newest notification, the newest three news, the notices for students
        assertTrue(home.contains("【紧急】今晚宿舍停电检修"));
        assertTrue(home.contains("计算机学院学子获程序设计竞赛金奖"));
        assertFalse(home.contains("学校召开本学期教学工作会议"));
        assertTrue(home.contains("冬季宿舍安全检查通知"));
        // Notices meant for staff and a teacher's to-dos stay off a student's home.
        assertFalse(home.contains("教职工年度考核工作的通知"));
        assertFalse(home.contains("张三的请假申请"));
        // the 校历 tool opens its page, which needs no sign-in
        Activity calendar = host.clickText("校历");
        // The check reads the HTML the web view loaded, so it proves the page was actually served
        // without a signed-in session, not just opened.
        assertTrue(AppHost.page(AppHost.webView(calendar.getWindow().getDecorView())).contains("<h3>校历</h3>"));
    }

    @Test
    public void teacherHomeHasOpenTodosDocumentsAndUnreadCounts() throws Exception {
        // The same home for a teacher shows open to-dos and staff documents in place of student
        // content.
        String home = screen(host.signIn("T1001", "teach1001"));
        assertTrue(home.contains("张三的请假申请"));
        assertTrue(home.contains("实验室设备采购申请"));
        // Only open to-dos are listed, and this one is not among them.
        assertFalse(home.contains("出差报销"));
        assertTrue(home.contains("关于做好期末工作的通知"));
        assertTrue(home.contains("教职工年度考核工作的通知"));
        // the to-do app counts the two open to-dos
        assertTrue(home.contains("待办\n2\n"));
        // With nothing scheduled for today, the placeholder text shows instead of a schedule.
        assertTrue(home.contains("暂时没有日程安排"));
    }

    @Test
    public void guestGetsTheGuestList() throws Exception {
        // launch starts the app without signing in. Accepting the privacy prompt and tapping
        // tvFinish leaves the start screen as a guest.
        host.launch();
        AppHost.agreePrivacy();
        Activity main = host.click(host.current().findViewById(R.id.tvFinish));
        assertTrue(main instanceof MainActivity);
        // The guest's messages tab holds public notices only, with neither student notices nor
        // today's schedule.
        String home = screen(host.click(main.findViewById(R.id.layoutMessage)));
        assertTrue(home.contains("期末考试安排公告"));
        assertFalse(home.contains("冬季宿舍安全检查通知"));
        assertFalse(home.contains("今日日程"));
    }

    @Test
    public void notificationsPageOpenAndAreMarkedRead() throws Exception {
        host.signIn("20210001", "campus2021");
        // The cbMsn check box on the main screen opens the notification list.
        Activity list = host.click(host.current().findViewById(R.id.cbMsn));
        assertTrue(list instanceof MainNotificationActivity);
        // newest first; on this tall screen the second page loads at once
        String all = screen(list);
        assertTrue(all.indexOf("【紧急】今晚宿舍停电检修") < all.indexOf("第12周课程提醒"));
        // Week 12 listed before week 1 shows that the order runs newest first across both loaded
        // pages.
        assertTrue(all.indexOf("第12周课程提醒") < all.indexOf("第1周课程提醒"));
        Activity detail = host.clickText("选课结果已公布");
        assertTrue(detail instanceof EmcMessageDetailActivity);
        assertTrue(screen(detail).contains("请登录教务系统查看"));
        // Opening a message is recorded on the server: notification M1 now lists the user in
        // readBy.
        assertTrue(record("notifications", "XLH", "M1").getAsJsonArray("readBy").toString().contains("20210001"));
        // The detail is closed before the next tap so that clickText finds its text on the list
        // again.
        detail.finish();
        host.settle();
        // an urgent message loads its content from the server
        assertTrue(screen(host.clickText("【紧急】今晚宿舍停电检修")).contains("宿舍区停电检修"));
        host.current().finish();
        host.settle();
        // a message that names an app opens the app
        assertTrue(host.clickText("图书即将到期") instanceof LightActivity);
    }

    @Test
    public void messageSettingsSetThePushStyle() throws Exception {
        host.signIn("20210001", "campus2021");
        host.click(host.current().findViewById(R.id.cbMsn));
        Activity settings = host.clickText("设置");
        assertTrue(settings instanceof MainSettingActivity);
        CompoundButton sound = settings.findViewById(R.id.switchSound);
        assertTrue(sound.isChecked());
        // Each preference is read with the default opposite to the expected value, so a key that
        // was never written fails the check.
        sound.setChecked(false);
        ((CompoundButton) settings.findViewById(R.id.switchDisturb)).setChecked(true);
        SharedPreferences push = PrefsBaseStore.getPreferences("jpush");
        assertFalse(push.getBoolean("msgSound", true));
        assertTrue(push.getBoolean("msgDisturb", false));
    }

    @Test
    public void popUpBannerShowsOnceAfterSignIn() throws Exception {
        host.launch();
        // Added after launch but before sign-in, so the sign-in load fetches it together with the
        // fixture's own pop-up. Its page address carries a query string.
        AppHost.addRecord("popups", "{\"BT\":\"期末考试安排\",\"TP\":\"http://127.0.0.1:8099/pages/newyear.png\",\"URL\":\"http://127.0.0.1:8099/pages/notice.html?id=G1\",\"start\":\"2026-01-01\",\"end\":\"2099-12-31\"}");
        host.signIn(host.current(), "20210001", "campus2021");
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner.isShowing());
        assertTrue(AppHost.text(banner.getWindow().getDecorView()).contains("2027年元旦快乐"));
        // Showing the banner adds the user to the pop-up's shownTo on the server, which is what
        // limits it to one showing.
        assertTrue(record("popups", "BT", "2027年元旦快乐").getAsJsonArray("shownTo").toString().contains("20210001"));
        // a picture opens its page, which needs no sign-in, also where its address has a query
        Activity page = host.click(((android.view.ViewGroup) banner.findViewById(R.id.bannerViewLayout)).getChildAt(1));
        assertTrue(AppHost.page(AppHost.webView(page.getWindow().getDecorView())).contains("<h3>期末考试安排</h3>"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanSignsInOnAnotherDeviceOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.signIn("20210001", "campus2021");
        // The code carries a web sign-in request with a uuid. It reaches the app as an image file
        // Uri, delivered to the scanner's outside request.
        File code = AppHost.qrCode("{\"type\":\"login\",\"uuid\":\"web-login-1\"}");
        Activity scanner = host.clickText("扫一扫");
        assertTrue(scanner instanceof ScanBookQRActivity);
        // The last outside intent is the scanner's request. Answering it with the code image leads
        // to the sign-in confirmation.
        Activity confirm = host.deliver(host.outside.get(host.outside.size() - 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(code)));
        assertTrue(confirm instanceof ScanLoginActivity);
        assertTrue(screen(confirm).contains("张三  20210001"));
        assertTrue(host.click(confirm.findViewById(R.id.tvSubmit)) instanceof MainActivity);
        // Confirming stores the signed-in user's id against the scanned uuid.
        assertEquals("20210001", record("qrLogins", "uuid", "web-login-1").get("userId").getAsString());
        // the same code again: the server refuses it and the screen stays
        host.clickText("扫一扫");
        confirm = host.deliver(host.outside.get(host.outside.size() - 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(code)));
        // A refused confirmation keeps ScanLoginActivity on top and toasts the server's message.
        assertTrue(host.click(confirm.findViewById(R.id.tvSubmit)) instanceof ScanLoginActivity);
        assertEquals("二维码已失效，请刷新后重新扫描", AppHost.latestToast());
        // Closes the confirmation so the next scan starts from the main screen.
        host.current().finish();
        host.settle();
        // a meeting's code signs the user in to it, once
        File meeting = AppHost.qrCode("{\"meetingSign\":\"HY1\"}");
        // The same meeting code is scanned twice: first it succeeds, then it reports an existing
        // check-in. Each time the user is left on the main screen.
        for (String toast : new String[]{"签到成功", "您已签到，无需重复签到"}) {
            host.clickText("扫一扫");
            assertTrue(host.deliver(host.outside.get(host.outside.size() - 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(meeting))) instanceof MainActivity);
            assertEquals(toast, AppHost.latestToast());
        }
    }

    /**
     * The push SDK hands the app a notification it received or one the user opened.
     */
    private static void push(String action, String title, String alert, String extra) {
        // The action, category and package are the app's own, and setPackage limits delivery to
        // it. The extras use the push SDK's keys for the title, the alert text and the JSON extra.
        Intent intent = new Intent(action).addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title)
                .putExtra("cn.jpush.android.ALERT", alert)
                .putExtra("cn.jpush.android.EXTRA", extra);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    @Test
    public void receivedPushMarksMessagesAndOpenedPushShowsIt() throws Exception {
        Activity main = host.signIn("20210001", "campus2021");
        // cbMsn starts unchecked, and a received push checks it to show that new messages are
        // waiting.
        assertFalse(((CompoundButton) main.findViewById(R.id.cbMsn)).isChecked());
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "停课通知", "明天上午的课程停课一次", "{}");
        host.settle();
        assertTrue(((CompoundButton) main.findViewById(R.id.cbMsn)).isChecked());
        // the app is in front
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // A single task whose top and base activity are both MainActivity, so the app appears to
        // be running in front when a push is opened.
        task.topActivity = task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // An opened push with empty JSON as its extra shows its alert text in the message detail.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "停课通知", "明天上午的课程停课一次", "{}");
        Activity detail = host.settle();
        assertTrue(detail instanceof EmcMessageDetailActivity);
        assertTrue(screen(detail).contains("明天上午的课程停课一次"));
        detail.finish();
        host.settle();
        // A payload that names an app id, a type and a URL opens that app instead of the detail.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "图书馆", "新书上架", "{\"YYID\":\"library\",\"LX\":\"2\",\"URL\":\"http://127.0.0.1:8099/pages/library.html\"}");
        assertTrue(host.settle() instanceof LightActivity);
        // a payload that can't be read opens the main screen
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "通知", "新消息", "{");
        assertTrue(host.settle() instanceof MainActivity);
    }

    @Test
    public void pushWithoutTextLoadsNothingAndSaysSo() throws Exception {
        host.signIn("20210001", "campus2021");
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // With a null alert there is no text to show, so the detail opens and toasts the load
        // error.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "通知", null, "{}");
        assertTrue(host.settle() instanceof EmcMessageDetailActivity);
        assertEquals("获取消息详情出错 , 请稍后再试", AppHost.latestToast());
    }

    @Test
    public void startUpLoadsFillGlobalInfoAndOfferTheUpdate() throws Exception {
        host.launch();
        // An android version record with a download URL makes the start-up check offer an update
        // after sign-in.
        AppHost.addRecord("versions", "{\"platform\":\"android\",\"version\":\"1.2\",\"url\":\"http://127.0.0.1:8099/download/campus.apk\",\"msg\":\"修复若干问题\"}");
        host.signIn(host.current(), "T1001", "teach1001");
        GlobalParamInfo info = GlobalParamInfo.getInstance();
        // For a teacher, the start-up loads fill GlobalParamInfo with large icons, meeting
        // creation, a phone on file and the change-password switch set to 1.
        assertTrue(info.isAppIconBig());
        assertTrue(info.isCanCreateMeeting());
        assertTrue(info.getPhoneStatus().hasPhone);
        assertEquals("1", info.getSystemSwitch().personalDetailPage.changePassword);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.text(update.getWindow().getDecorView()).contains("发现新版本，是否更新？"));
        // a browser is installed
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "org.browser.Main";
        // Registers the browser for a VIEW of the download URL, so the app's chooser has a target
        // to offer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8099/download/campus.apk")), browser);
        // Confirming the update sends a chooser whose wrapped intent views the download URL.
        host.clickText("确定");
        Intent chooser = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("http://127.0.0.1:8099/download/campus.apk", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }
}
