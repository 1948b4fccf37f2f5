/*
 * Covers the Yiban tab and the 书香校园 library screens. One test walks the Yiban tab's apps,
 * headlines and article feed and opens the banner, an article and a headline; another shows that a
 * user without a phone is stopped at a dialog. The library test walks borrowed, returned and
 * collected books, including paging. It then searches the collection and collects and cancels a
 * book, checking the libraryCollects records after each change. Day counts are computed from
 * today's date, so the expected text follows the day the test runs.
 */
package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.view.LightActivity;
import com.pelnevel.android.report.mobile_campus.module.yiban.view.YiMiaoMiaoDetailActivity;
import com.pelnevel.android.report.mobile_campus.reading.entity.BaseReadingData;
import com.pelnevel.android.report.mobile_campus.reading.view.MobileCampusReadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * The Yiban tab with its article detail, and the library lists with the search of my collection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class YibanTest {
    /**
     * A fresh AppHost per test method, as JUnit builds a new instance for each.
     */
    private final AppHost host = new AppHost();

    @Test
    public void theYibanTabShowsAppsHeadlinesAndArticlesAndOpensAnArticle() throws Exception {
        Activity main = host.signIn("20210001", "campus2021");
        host.click(main.findViewById(R.id.layoutYiban));
        String tab = AppHost.text(main.getWindow().getDecorView());
        assertTrue(tab, tab.contains("易班应用\n校园新闻\n图书馆\n头条\n易班校园文化节开幕\n新生易班账号开通指南\n易瞄瞄\n"));
        // The feed puts 食堂新窗口 ahead of 图书馆的冬天.
        assertTrue(tab, tab.indexOf("食堂新窗口") < tab.indexOf("图书馆的冬天"));
        // the banner opens its page, which needs no sign-in
        Activity banner = host.click(main.findViewById(R.id.main_head_image));
        assertTrue(AppHost.page(AppHost.webView(banner.getWindow().getDecorView())).contains("<h3>易班校园文化节</h3>"));
        banner.finish();
        host.settle();
        Activity detail = host.clickText("图书馆的冬天");
        assertTrue(detail instanceof YiMiaoMiaoDetailActivity);
        String text = AppHost.text(detail.getWindow().getDecorView());
        // The detail shows its title bar, the author 小易, the school 示例大学 and the text of the post.
        assertTrue(text, text.contains("详情\n小易\n示例大学\n期末的图书馆座无虚席。"));
        // the article's picture is shown under its text
        assertEquals(View.VISIBLE, detail.findViewById(R.id.post_list_item_ll_photo_container).getVisibility());
        detail.finish();
        host.settle();
        // a headline opens as a web page (taps closer than a second apart are dropped)
        Thread.sleep(1100);
        Activity page = host.clickText("易班校园文化节开幕");
        assertTrue(page instanceof LightActivity);
        // The headline opens the light page for the app record yibannews.
        assertEquals("yibannews", ((YDAPPInfo.DATABean) page.getIntent().getSerializableExtra("appInfo")).getYYID());
    }

    @Test
    public void theYibanTabAsksForABoundPhoneFirst() throws Exception {
        // the start-up check asks to bind a phone first; the user goes back to the app
        host.signIn("20210002", "campus2022").finish();
        Activity main = host.settle();
        host.click(main.findViewById(R.id.layoutYiban));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.text(dialog.getWindow().getDecorView()).contains("此应用需绑定手机"));
        // Behind the dialog, the Yiban content was never shown.
        assertFalse(AppHost.text(main.getWindow().getDecorView()).contains("易瞄瞄"));
    }

    @Test
    public void theLibraryListsBorrowedReturnedAndCollectedBooksAndSearchesTheCollection() throws Exception {
        Activity main = host.signIn("20210001", "campus2021");
        host.click(main.findViewById(R.id.layoutMain));
        Activity library = host.clickText("书香校园");
        assertTrue(library instanceof MobileCampusReadingActivity);
        // Days from today to the due date; ten days before it, the expected text reads 剩余10天.
        long left = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse("2027-01-30"));
        // Days since the due date of the overdue book; ten days after it, the text reads 已超期10天.
        long overdue = ChronoUnit.DAYS.between(LocalDate.parse("2026-12-01"), LocalDate.now());
        // 我的收藏 at the front is a tab label; the borrowed books follow with their dates.
        assertTrue(screen(library), screen(library).contains("我的收藏\n数据结构\n借阅日期：2026-12-01\n应还日期：2027-01-30\n剩余" + left
                + "天\n高等数学\n借阅日期：2026-10-01\n应还日期：2026-12-01\n已超期" + overdue + "天\n"));
        // the returned books, newest first; the next page comes as the list ends
        host.clickText("借阅历史");
        assertTrue(screen(library), screen(library).contains("我的收藏\n算法导论\n作者：Cormen\n出版社：机械工业出版社\n馆藏地：二楼书库\n索书号：TP301.6/C1\n计算机网络\n"));
        ListView list = library.findViewById(R.id.common_lv);
        // Scrolling to the last row makes the list ask for its next page.
        list.setSelection(list.getCount() - 1);
        host.settle();
        // After the second page the list holds 11 books.
        assertEquals(11, list.getCount());
        // The rows are BaseReadingData, whose SJMC field holds the title; the last one is 人工智能.
        assertEquals("人工智能", ((BaseReadingData) list.getItemAtPosition(10)).SJMC);
        host.clickText("我的收藏");
        assertTrue(screen(library), screen(library).contains("我的收藏\n数据结构\n作者：严蔚敏\n出版社：清华大学出版社\n馆藏地：二楼书库\n索书号：TP311.12/Y1\n离散数学\n"));
        // The first 搜索 opens the search screen, and the second press, with nothing typed, is
        // refused by a toast.
        Activity search = host.clickText("搜索");
        host.clickText("搜索");
        assertEquals("请输入书名或作者", AppHost.latestToast());
        ((EditText) search.findViewById(R.id.etSearch)).setText("严蔚敏");
        host.clickText("搜索");
        // The search by author finds only 数据结构.
        assertTrue(screen(search), screen(search).contains("数据结构\n作者：严蔚敏\n") && !screen(search).contains("离散数学"));
        // the heart cancels the collection, then collects the book again with the fields of its row
        host.click(search.findViewById(R.id.imgFavourite));
        // Cancelling leaves one record, the other collected book.
        assertEquals(1, AppHost.records("libraryCollects").size());
        host.click(search.findViewById(R.id.imgFavourite));
        // The record made by collecting again is appended at index 1.
        JsonObject again = AppHost.records("libraryCollects").get(1).getAsJsonObject();
        assertEquals("数据结构 严蔚敏 清华大学出版社 二楼书库 TP311.12/Y1", again.get("SJMC").getAsString() + " " + again.get("ZZ").getAsString()
                + " " + again.get("CBS").getAsString() + " " + again.get("GCD").getAsString() + " " + again.get("SQH").getAsString());
        // cancelled, it leaves the search and my collection
        host.click(search.findViewById(R.id.imgFavourite));
        // The search runs again after the cancel, and this time 数据结构 is not found.
        host.clickText("搜索");
        assertFalse(screen(search), screen(search).contains("数据结构"));
        search.onBackPressed();
        // Back on the library screen, the collection no longer lists the cancelled book.
        assertEquals(library, host.settle());
        assertTrue(screen(library), screen(library).contains("我的收藏\n离散数学\n") && !screen(library).contains("数据结构"));
    }

    private static String screen(Activity activity) {
        // Runs of newlines collapse into one, so the expected strings list one visible text per
        // line.
        return AppHost.text(activity.getWindow().getDecorView()).replaceAll("\n+", "\n");
    }
}
