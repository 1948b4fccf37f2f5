/*
 * Covers the My tab and the account flows around it: the profile rows, the download page and its
 * share, the invoice route, settings, the password change, file management, phone binding,
 * sign-out, and signing in from a link that another app hands over. Most tests reach the tab
 * through myTab(), which signs in and clicks the My page button; back() closes whatever screen is
 * current. Outcomes are checked through screen text, toasts, recorded outside intents, and the
 * stored users and sessions that user() and AppHost.records read. Unlike the other test classes,
 * screen() here keeps newline runs as they are.
 */
package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.AppEnvironment;
import com.pelnevel.android.report.mobile_campus.module.MainActivity;
import com.pelnevel.android.report.mobile_campus.module.my.entity.Ratepaying;
import com.pelnevel.android.report.mobile_campus.module.app.view.WebViewActivity;
import com.pelnevel.android.report.mobile_campus.module.launch.view.MobileCampusLoginNewActivity;
import com.pelnevel.android.report.mobile_campus.module.my.view.AboutAppActivity;
import com.pelnevel.android.report.mobile_campus.module.my.view.FileManagerActivity;
import com.pelnevel.android.report.mobile_campus.module.my.view.FontSizeSettingActivity;
import com.pelnevel.android.report.mobile_campus.module.my.view.MobileCampusBindPhoneActivity;
import com.pelnevel.android.report.mobile_campus.module.my.view.MobileCampusInputPhoneActivity;
import com.pelnevel.android.report.mobile_campus.module.my.view.ModifyPwdActivity;
import com.pelnevel.android.report.mobile_campus.module.my.view.ReceiptAssistActivity;
import com.pelnevel.android.report.mobile_campus.module.my.view.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.jpush.android.api.JPushInterface;

/**
 * The My tab: the user, settings, password, files, font size, binding a phone, signing out, and
 * signing in from another app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MyTest {
    /**
     * JUnit creates a new instance for each test, so every test uses a host of its own.
     */
    private final AppHost host = new AppHost();

    /**
     * Returns the activity shown after the My page button is clicked.
     */
    private Activity myTab(String account, String password) throws Exception {
        Activity main = host.signIn(account, password);
        return host.click(main.findViewById(R.id.layoutMyPage));
    }

    /**
     * Newlines are not collapsed here, so the expected strings assume that neighbouring texts are
     * separated by exactly one newline.
     */
    private static String screen(Activity activity) {
        return AppHost.text(activity.getWindow().getDecorView());
    }

    /**
     * Finishes the current activity and settles so that the screen below it becomes current again.
     */
    private void back() throws Exception {
        host.current().finish();
        host.settle();
    }

    /**
     * Finds the stored user whose profile.userId matches; it returns null when there is none, and
     * chained calls on that result would then throw.
     */
    private static JsonObject user(String userId) throws Exception {
        for (JsonElement user : AppHost.records("users")) {
            if (user.getAsJsonObject().getAsJsonObject("profile").get("userId").getAsString().equals(userId)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void myTabShowsTheUserAndOpensItsRows() throws Exception {
        String my = screen(myTab("T1001", "teach1001"));
        assertTrue(my.contains("李老师\n讲师\n教职工/计算机学院\n"));
        assertTrue(host.clickText("文件管理") instanceof FileManagerActivity);
        back();
        // the download address page offers the newest version and can be shared
        AppHost.addRecord("versions", "{\"platform\":\"android\",\"version\":\"1.2\",\"url\":\"http://127.0.0.1:8099/download/campus.apk\",\"msg\":\"\"}");
        AppHost.addRecord("versions", "{\"platform\":\"android\",\"version\":\"1.0.1\",\"url\":\"\",\"msg\":\"\"}");
        Activity web = host.clickText("下载地址");
        assertTrue(web instanceof WebViewActivity);
        assertTrue(AppHost.page(AppHost.webView(web.getWindow().getDecorView())).contains("<h3>下载地址</h3><p>Android 1.2</p>"));
        // The first child of the toolbar's right area shares the page.
        host.click(((ViewGroup) web.findViewById(R.id.toolBar_right)).getChildAt(0));
        Intent share = host.outside.get(host.outside.size() - 1);
        // The share is recorded as a chooser whose EXTRA_INTENT holds the inner intent, and that
        // inner intent's EXTRA_TEXT carries the download address.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("下载地址http://127.0.0.1:8099"));
    }

    @Test
    public void invoiceRouteShowsTheHeaderItIsHanded() throws Exception {
        Activity main = host.signIn("20210001", "campus2021");
        Ratepaying header = new Ratepaying();
        header.MC = "示例大学";
        header.SH = "12100000400000001X";
        // Only the name and the tax number are checked on screen.
        header.QRCODE = "report";
        // The green channel makes ARouter skip its interceptors, and the header is passed as the
        // data parcelable.
        ARouter.getInstance().build("/main/invoice").withParcelable("data", header).greenChannel().navigation(main);
        host.settle();
        assertTrue(host.current() instanceof ReceiptAssistActivity);
        String screen = screen(host.current());
        assertTrue(screen, screen.contains("示例大学") && screen.contains("12100000400000001X"));
    }

    @Test
    public void settingsClearThePushAndShowTheVersionAndAbout() throws Exception {
        myTab("20210001", "campus2021");
        Activity settings = host.clickText("设置");
        assertTrue(settings instanceof SettingActivity);
        assertTrue(screen(settings).contains("V1.0"));
        host.clickText("检查更新");
        assertEquals("已经是最新版本", AppHost.latestToast());
        CompoundButton push = settings.findViewById(R.id.push_setting);
        host.click(push);
        // Switching push off stops it immediately, with no confirmation.
        assertTrue(JPushInterface.isPushStopped(settings));
        // turning it on again waits for the confirmation
        host.click(push);
        host.clickText("取消");
        // Cancelling the confirmation leaves the switch unchecked and push still stopped.
        assertFalse(push.isChecked() || !JPushInterface.isPushStopped(settings));
        host.click(push);
        host.clickText("确定");
        // Only a confirmed switch-on turns the switch back on and resumes push.
        assertTrue(push.isChecked() && !JPushInterface.isPushStopped(settings));
        assertTrue(screen(host.clickText("关于移动校园")).contains("移动校园\nV1.0\n"));
        back();
        assertTrue(host.clickText("字体大小") instanceof FontSizeSettingActivity);
        // Choosing the large size is expected to give later screens a font scale of 1.15.
        host.clickText("大");
        back();
        // The scale is read from an activity opened after the choice, within a tolerance of 0.001.
        assertEquals(1.15f, host.clickText("关于移动校园").getResources().getConfiguration().fontScale, 0.001f);
        assertTrue(host.current() instanceof AboutAppActivity);
    }

    @Test
    public void passwordChangeChecksTheFormAndTheOldPassword() throws Exception {
        myTab("20210001", "campus2021");
        Activity modify = host.clickText("修改密码");
        assertTrue(modify instanceof ModifyPwdActivity);
        EditText old = modify.findViewById(R.id.tvOriginalPwd);
        EditText next = modify.findViewById(R.id.tvNewPwd);
        EditText confirm = modify.findViewById(R.id.tvConfirmPwd);
        old.setText("wrong1");
        next.setText("abc");
        // Form errors appear as the text changes, with no submit needed; a three-letter password
        // fails the format check.
        assertTrue(screen(modify).contains("*密码格式错误"));
        next.setText("newpass2026");
        confirm.setText("newpass2027");
        assertTrue(screen(modify).contains("*两次密码输入不一致"));
        // Submit stays disabled while the two new passwords differ.
        assertFalse(modify.findViewById(R.id.tvSubmit).isEnabled());
        confirm.setText("newpass2026");
        host.click(modify.findViewById(R.id.tvSubmit));
        // The wrong original password is found only by the server after submit, and it is shown in
        // the form.
        assertTrue(screen(modify).contains("*原密码错误"));
        old.setText("campus2021");
        host.click(modify.findViewById(R.id.tvSubmit));
        // the success dialog signs out after two seconds and opens sign-in
        Activity login = host.settle();
        assertTrue(login instanceof MobileCampusLoginNewActivity);
        // The stored password now holds the new value, and signing in with it reaches the main
        // screen.
        assertEquals("newpass2026", user("20210001").get("password").getAsString());
        assertTrue(host.signIn(login, "20210001", "newpass2026") instanceof MainActivity);
    }

    @Test
    public void fileManagerOpensAndDeletesDownloadedFiles() throws Exception {
        myTab("20210001", "campus2021");
        // Files are written straight into the app's download directory so that the file manager
        // has something to list.
        File dir = new File(AppEnvironment.downloadDir);
        dir.mkdirs();
        for (String name : new String[]{"课表.pdf", "通知.txt"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(name.getBytes("UTF-8"));
            }
        }
        Activity files = host.clickText("文件管理");
        host.clickText("通知.txt");
        Intent open = host.outside.get(host.outside.size() - 1);
        // Opening a file is expected to send out an intent whose data is that file's URI.
        assertEquals(Uri.fromFile(new File(dir, "通知.txt")), open.getData());
        ListView list = files.findViewById(R.id.common_refresh_lv);
        // The row position is found from the view that shows the file name, since the list order
        // is not assumed.
        int row = list.getPositionForView(AppHost.find(list, "课表.pdf"));
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
        host.clickText("确定");
        // Confirming the delete removes both the file on disk and its row.
        assertFalse(new File(dir, "课表.pdf").exists());
        assertFalse(screen(files).contains("课表.pdf"));
    }

    @Test
    public void userWithoutAPhoneBindsOneWithTheTextedCode() throws Exception {
        Activity input = host.signIn("20210002", "campus2022");
        // This account has no bound phone, so signing in stops at the phone entry screen instead
        // of the main screen.
        assertTrue(input instanceof MobileCampusInputPhoneActivity);
        ((EditText) input.findViewById(R.id.etPhone)).setText("1380000");
        host.clickText("下一步");
        // A seven-digit number is refused as a phone number.
        assertEquals("请输入正确的手机号", AppHost.latestToast());
        ((EditText) input.findViewById(R.id.etPhone)).setText("13800000003");
        Activity code = host.clickText("下一步");
        assertTrue(code instanceof MobileCampusBindPhoneActivity);
        // The texted code is read from the first stored SMS code.
        JsonObject sms = AppHost.records("smsCodes").get(0).getAsJsonObject();
        ((EditText) code.findViewById(R.id.etCode)).setText("000000".equals(sms.get("code").getAsString()) ? "111111" : "000000");
        host.clickText("确定");
        assertEquals("验证码错误", AppHost.latestToast());
        ((EditText) code.findViewById(R.id.etCode)).setText(sms.get("code").getAsString());
        assertTrue(host.clickText("确定") instanceof MainActivity);
        // The correct code binds the number to the user's profile and opens the main screen.
        assertEquals("13800000003", user("20210002").getAsJsonObject("profile").get("bindMobile").getAsString());
    }

    @Test
    public void signOutReturnsToTheGuestStartAndEndsTheSession() throws Exception {
        myTab("20210001", "campus2021");
        host.clickText("退出");
        Activity login = host.clickText("退出登录");
        assertTrue(login instanceof MobileCampusLoginNewActivity);
        // Signing out removes the only stored session.
        assertEquals(0, AppHost.records("sessions").size());
    }

    @Test
    public void anotherAppSignsTheUserInOnceWithTheTokenItWasGiven() throws Exception {
        Activity main = host.signIn("20210001", "campus2021");
        host.click(main.findViewById(R.id.layoutMain));
        host.clickText("奕报告");
        // The handover to the other app is the last recorded outside intent, and its extras carry
        // the user id, app id, token and signature.
        Intent handover = host.outside.get(host.outside.size() - 1);
        assertEquals("com.pelnevel.android.lyyd.report", handover.getComponent().getPackageName());
        // Those four extras are copied into the query of an sso deep link.
        Uri sso = Uri.parse("mobilecampus://sso").buildUpon()
                .appendQueryParameter("userId", handover.getStringExtra("userId"))
                .appendQueryParameter("appId", handover.getStringExtra("appId"))
                .appendQueryParameter("token", handover.getStringExtra("token"))
                .appendQueryParameter("signature", handover.getStringExtra("signature")).build();
        // Signing out first means the deep link alone has to sign the user in.
        host.click(host.current().findViewById(R.id.layoutMyPage));
        host.clickText("退出");
        host.clickText("退出登录");
        assertTrue(host.open(new Intent(Intent.ACTION_VIEW, sso)) instanceof MainActivity);
        // the token is good once
        host.open(new Intent(Intent.ACTION_VIEW, sso));
        // Opening the same link a second time brings up a dialog that rejects the sign-in
        // credential.
        assertTrue(AppHost.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录凭证无效"));
    }
}
