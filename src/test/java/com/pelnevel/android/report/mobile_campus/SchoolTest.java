/*
 * Exercises the school module: the overview sections, the scenery picture tabs and the sign-in by
 * device location. Every test opens its tile from the main tab after granting all permissions and
 * signing in. A shadowed location client supplies the device's place. The scenery test polls for a
 * result because the upload runs on another thread. The collection test fires the main screen's
 * scheduled alarm by hand, to show that it signs in only once a sign-in period has been learned.
 */
package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonArray;
import com.pelnevel.android.lyyd.school.view.SchoolLocationActivity;
import com.pelnevel.android.lyyd.school.view.SchoolSceneryActivity;
import com.pelnevel.android.lyyd.school.view.SchoolSituationActivity;
import com.pelnevel.android.lyyd.school.widget.LocationCollectAlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.LocalDate;

/**
 * The school: the overview and its sections, the scenery pictures (likes, uploads, deletions), my
 * sign-in with the device's place and the timed location collection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp", shadows = ShadowAMapLocationClient.class, instrumentedPackages = "com.amap.api.location")
public class SchoolTest {
    private final AppHost host = new AppHost();

    private static String screen(Activity activity) {
        return AppHost.text(activity.getWindow().getDecorView()).replaceAll("\n+", "\n");
    }

    private Activity open(String account, String password, String tile) throws Exception {
        // Permissions are granted before sign-in so that location and picture screens open without
        // a permission prompt.
        AppHost.grantAll();
        Activity main = host.signIn(account, password);
        host.click(main.findViewById(R.id.layoutMain));
        return host.clickText(tile);
    }

    @Test
    public void theOverviewShowsItsSections() throws Exception {
        Activity overview = open("20210001", "campus2021", "校园概况");
        assertTrue(overview instanceof SchoolSituationActivity);
        assertTrue(screen(overview), screen(overview).contains("校园概况\n学校简介\n校歌\n校训\n"));
        Activity page = host.clickText("校训");
        assertTrue(screen(page), screen(page).contains("校训"));
        // The section page is reached with a route string in its intent, and index=2 is the third
        // section listed.
        assertTrue(page.getIntent().getExtras().toString(), page.getIntent().getExtras().toString().contains("open/school/section?index=2"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesAreLikedUploadedAndDeleted() throws Exception {
        Activity scenery = open("T1001", "teach1001", "校园风光");
        assertTrue(scenery instanceof SchoolSceneryActivity);
        // the newest first; the most liked first on the second tab
        assertTrue(screen(scenery), screen(scenery).contains("最新\n最热\n我的\n陈主任\n0\n李老师\n2\n李老师\n2\n陈主任\n0\n"));
        // Tapping the first "0" like count on the newest tab likes that picture; the store's
        // second record is the one whose likes now hold the account.
        host.click(AppHost.find(scenery.findViewById(R.id.pager), "0"));
        assertEquals("点赞成功", AppHost.latestToast());
        assertEquals("[\"T1001\"]", AppHost.records("sceneryPics").get(1).getAsJsonObject().getAsJsonArray("likes").toString());
        // my published picture shows my name under my pictures; it is deleted from the browser
        host.clickText("我的");
        View published = AppHost.find(shownPage(scenery), "李老师");
        assertTrue(AppHost.text(shownPage(scenery)), published != null);
        // The name sits two levels below the picture's item view, so the grandparent is clicked to
        // open the browser.
        host.click((View) published.getParent().getParent());
        host.clickText("删除");
        assertEquals(scenery, host.current());
        assertEquals("S2", AppHost.records("sceneryPics").get(0).getAsJsonObject().get("PICID").getAsString());
        // a new picture takes a free id and waits for review under my pictures
        host.click(((android.view.ViewGroup) scenery.findViewById(R.id.toolBar_right)).getChildAt(0));
        // The picker started by the toolbar button is the last intent sent outside the app;
        // answering it with a file Uri stands in for the chosen picture.
        host.deliver(host.outside.get(host.outside.size() - 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AppHost.qrCode("campus"))));
        host.clickText("确定");
        // the picture is compressed and sent from a thread of its own
        for (int i = 0; i < 50 && !"上传成功 ".equals(AppHost.latestToast()); i++) {
            Thread.sleep(100);
            host.settle();
        }
        assertEquals("上传成功 ", AppHost.latestToast());
        JsonArray pics = AppHost.records("sceneryPics");
        // The deleted S1 leaves S2 first, and the new picture takes S3 and is stored after it.
        assertEquals("S3", pics.get(1).getAsJsonObject().get("PICID").getAsString());
        host.clickText("最新");
        host.clickText("我的");
        assertTrue(AppHost.text(shownPage(scenery)), AppHost.text(shownPage(scenery)).contains("审核中"));
    }

    /**
     * The page of the picture tabs that is shown.
     */
    private static android.view.ViewGroup shownPage(Activity scenery) {
        ViewPager pager = scenery.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page's left edge is the current index times the pager's width, for example
            // 720 for page 2 at 360 wide. If no child matches, the pager itself is returned.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return (android.view.ViewGroup) pager.getChildAt(i);
            }
        }
        return pager;
    }

    @Test
    public void aStudentSignsInWhereTheDeviceIs() throws Exception {
        Activity location = open("20210001", "campus2021", "我的签到");
        assertTrue(location instanceof SchoolLocationActivity);
        assertTrue(screen(location), screen(location).contains("我的签到\n签到\n2026-12-01 21:05\n学生公寓3号楼\n"));
        host.clickText("签到");
        // The new entry is dated today and tops the list, above the seeded one.
        assertTrue(screen(location), screen(location).contains("我的签到\n" + LocalDate.now()) && screen(location).contains("学生公寓5号楼\n2026-12-01 21:05\n"));
        assertEquals(2, AppHost.records("punchCards").size());
        // signed in today: the sign-in button is gone
        location.finish();
        host.settle();
        location = host.clickText("我的签到");
        // After reopening, the button row is absent, so the text no longer holds a line that is
        // just "签到".
        assertFalse(screen(location), screen(location).contains("\n签到\n"));
    }

    @Test
    public void theTimedCollectionSignsInASignedInUserInTheSignInPeriod() throws Exception {
        Activity start = host.launch();
        // Before any sign-in, the receiver adds no card, so the count stays at the seeded one.
        new LocationCollectAlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        host.settle();
        assertEquals(1, AppHost.records("punchCards").size());
        Activity main = host.signIn(start, "20210001", "campus2021");
        // no sign-in period is known before the sign-in page has been opened
        collectionAlarm();
        assertEquals(1, AppHost.records("punchCards").size());
        host.click(main.findViewById(R.id.layoutMain));
        host.clickText("我的签到").finish();
        host.settle();
        collectionAlarm();
        assertEquals(2, AppHost.records("punchCards").size());
    }

    /**
     * The collection alarm that the main screen sets goes off.
     */
    private void collectionAlarm() throws Exception {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Only alarms whose saved intent action ends in ".locationCollect" are fired; other
            // scheduled alarms are left alone.
            if (shadowOf(alarm.operation).getSavedIntent().getAction().endsWith(".locationCollect")) {
                alarm.operation.send();
            }
        }
        host.settle();
    }
}
