/*
 * Exercises the work tab after sign-in: the order of its sections for a teacher, app search with
 * its recent list, and adding an app in the settings. It also covers how a tile opens by its type,
 * the phone-binding gate and the market tab. Each test signs in through AppHost, acts by visible
 * text or view id, and then checks one of four things. These are the raw screen text, the activity
 * in front, the last intent the app sent outside, or the server records that AppHost.records
 * returns.
 */
package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.pelnevel.android.report.mobile_campus.module.MainActivity;
import com.pelnevel.android.report.mobile_campus.module.app.view.AppSearchActivity;
import com.pelnevel.android.report.mobile_campus.module.app.view.AppsSettingActivity;
import com.pelnevel.android.report.mobile_campus.module.app.view.LightActivity;
import com.pelnevel.android.report.mobile_campus.module.launch.view.SocialMainActivity;
import com.pelnevel.android.report.mobile_campus.module.main.view.MainNotificationV2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The work tab: apps by category, search, app settings, opening a tile by its type, the market.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class WorkTest {
    private final AppHost host = new AppHost();

    /**
     * click returns the activity in front after the tap, here the main screen showing the work
     * tab.
     */
    private Activity workTab(String account, String password) throws Exception {
        Activity main = host.signIn(account, password);
        return host.click(main.findViewById(R.id.layoutMain));
    }

    private static String screen(Activity activity) {
        // Unlike the other screen helpers, the text is not collapsed here, so the expected strings
        // must match the raw newlines.
        return AppHost.text(activity.getWindow().getDecorView());
    }

    /**
     * Finds the user whose profile.userId matches and looks for the yyid as a quoted string in the
     * JSON text of its apps array. The quotes stop a yyid from matching inside a longer one; an
     * unknown user gives false.
     */
    private static boolean userHasApp(String userId, String yyid) throws Exception {
        for (JsonElement user : AppHost.records("users")) {
            if (user.getAsJsonObject().getAsJsonObject("profile").get("userId").getAsString().equals(userId)) {
                return user.getAsJsonObject().getAsJsonArray("apps").toString().contains("\"" + yyid + "\"");
            }
        }
        return false;
    }

    @Test
    public void workTabListsMyAppsAndCategoriesWithTheMarketTab() throws Exception {
        Activity main = workTab("T1001", "teach1001");
        String work = screen(main);
        // The work tab lists my apps first, then the 待办 entry with its count of 2, then the 教学服务
        // category.
        assertTrue(work.indexOf("我的应用") < work.indexOf("待办\n2\n"));
        assertTrue(work.indexOf("待办\n2\n") < work.indexOf("教学服务"));
        assertTrue(work.contains("生活服务\n"));
        assertTrue(work.contains("校车助手"));
        TabLayout tabs = main.findViewById(R.id.title_tablayout);
        // The second tab of the title bar is the market.
        assertEquals("市场", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void searchFindsAppsByNameAndRemembersTheOpenedOne() throws Exception {
        workTab("20210001", "campus2021");
        Activity search = host.click(host.current().findViewById(R.id.imgSearch));
        assertTrue(search instanceof AppSearchActivity);
        EditText input = search.findViewById(R.id.etSearch);
        // No button is pressed: the search follows the text as it changes, and settle lets the
        // result show.
        input.setText("不存在的应用");
        host.settle();
        assertTrue(screen(search).contains("没有找到相关应用"));
        input.setText("校园");
        host.settle();
        String found = screen(search);
        assertTrue(found.contains("校园新闻") && found.contains("校园卡") && found.contains("校园导航"));
        // an app of mine is listed once
        assertEquals(found.indexOf("校园新闻"), found.lastIndexOf("校园新闻"));
        // 图书馆 does not contain 校园, so it is left out.
        assertFalse(found.contains("图书馆"));
        assertTrue(host.clickText("校园卡") instanceof LightActivity);
        host.current().finish();
        host.settle();
        input.setText("");
        host.settle();
        // Clearing the text brings back the recent list, which now holds the app opened above.
        assertTrue(screen(search).contains("最近使用\n校园卡\n"));
    }

    @Test
    public void appSettingsAddAnAppThatThenShowsOnTheWorkTab() throws Exception {
        workTab("20210001", "campus2021");
        // Before the change, the full list of my apps does not end with 校园卡.
        assertFalse(screen(host.current()).contains("我的应用\n校园新闻\n通知公告\n收文\n图书馆\n会议\n考勤\n校园概况\n校园风光\n我的签到\n我的成绩\n我的考试\n校园圈\n校园卡"));
        // the settings icon of the header of my apps
        View header = (View) AppHost.find(host.current().getWindow().getDecorView(), "我的应用").getParent();
        Activity settings = host.click(header.findViewById(R.id.imgIcon));
        assertTrue(settings instanceof AppsSettingActivity);
        // The category is opened first, then the app inside it is tapped, which adds it for the
        // user on the server.
        host.clickText("生活服务");
        host.clickText("校园卡");
        assertTrue(userHasApp("20210001", "campus_card"));
        settings.finish();
        Activity main = host.settle();
        assertTrue(main instanceof MainActivity);
        // After returning, the work tab shows 校园卡 at the end of my apps, after 校园圈.
        assertTrue(screen(main).contains("图书馆\n会议\n考勤\n校园概况\n校园风光\n我的签到\n我的成绩\n我的考试\n校园圈\n校园卡\n"));
    }

    @Test
    public void tilesOpenByTheirType() throws Exception {
        // The teacher account has the tiles of every type tested below.
        workTab("T1001", "teach1001");
        // native: the app's own screen that declares the app's action
        assertTrue(host.clickText("消息中心") instanceof MainNotificationV2Activity);
        host.current().finish();
        host.settle();
        // light
        Activity light = host.clickText("图书馆");
        assertTrue(light instanceof LightActivity);
        light.finish();
        host.settle();
        // third-party, not installed: its download page opens in the browser
        host.clickText("校车助手");
        // The browser request is the last intent recorded in host.outside.
        Intent download = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:8099/download/campusbus.apk", download.getDataString());
        // special: the school circle, and a WeChat mini program without WeChat
        assertTrue(host.clickText("校园圈") instanceof SocialMainActivity);
        host.current().finish();
        // settle returns the main screen once the circle is closed.
        Activity main = host.settle();
        host.clickText("能力素测");
        assertEquals("请先安装微信客户端才能唤起小程序", AppHost.latestToast());
        // With the mini program refused, the main screen stays in front.
        assertTrue(main == host.current());
    }

    @Test
    public void appThatNeedsAPhoneAsksAUserWithoutOneToBindIt() throws Exception {
        // the start-up check asks to bind a phone first; the user goes back to the app
        host.signIn("20210002", "campus2022").finish();
        // settle returns the main screen, whose tile tab is then opened.
        host.click(host.settle().findViewById(R.id.layoutMain));
        host.clickText("网上缴费");
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertTrue(AppHost.text(gate.getWindow().getDecorView()).contains("此应用需绑定手机"));
        // The gate shows over the main screen, and no app screen opened.
        assertTrue(host.current() instanceof MainActivity);
    }

    @Test
    public void marketTabSignsTheUserInToTheMarket() throws Exception {
        Activity main = workTab("20210001", "campus2021");
        TabLayout tabs = main.findViewById(R.id.title_tablayout);
        // Selecting the market tab is what makes the app ask the server for a market sign-in.
        tabs.getTabAt(1).select();
        host.settle();
        boolean issued = false;
        for (JsonElement token : AppHost.records("ssoTokens")) {
            // Any token issued for 20210001 passes; the or-assignment keeps the flag true once a
            // match is found.
            issued |= token.getAsJsonObject().get("userId").getAsString().equals("20210001");
        }
        assertTrue(issued);
    }
}
