package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.view.LightActivity;
import com.pelnevel.android.report.mobile_campus.module.yiban.view.YiMiaoMiaoDetailActivity;
import com.pelnevel.android.report.mobile_campus.reading.adapter.MobileCampusReadingCollectingAdapter;
import com.pelnevel.android.report.mobile_campus.reading.adapter.MobileCampusReadingHistoryAdapter;
import com.pelnevel.android.report.mobile_campus.reading.adapter.MobileCampusReadingHomeAdapter;
import com.pelnevel.android.report.mobile_campus.reading.collection.CollectApi;
import com.pelnevel.android.report.mobile_campus.reading.entity.BaseReadingData;
import com.pelnevel.android.report.mobile_campus.reading.entity.HomePageData;
import com.pelnevel.android.report.mobile_campus.reading.entity.SearchMyCollect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;

/**
 * The Yiban tab with its article detail, and the library lists that CollectApi loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class YibanTest {
    private final AppHost host = new AppHost();

    @Test
    public void theYibanTabShowsAppsHeadlinesAndArticlesAndOpensAnArticle() throws Exception {
        Activity main = host.signIn("20210001", "campus2021");
        host.click(main.findViewById(R.id.layoutYiban));
        String tab = AppHost.text(main.getWindow().getDecorView());
        assertTrue(tab, tab.contains("易班应用\n校园新闻\n图书馆\n头条\n易班校园文化节开幕\n新生易班账号开通指南\n易瞄瞄\n"));
        assertTrue(tab, tab.indexOf("食堂新窗口") < tab.indexOf("图书馆的冬天"));
        Activity detail = host.clickText("图书馆的冬天");
        assertTrue(detail instanceof YiMiaoMiaoDetailActivity);
        String text = AppHost.text(detail.getWindow().getDecorView());
        assertTrue(text, text.contains("详情\n小易\n示例大学\n期末的图书馆座无虚席。"));
        // the article's picture is shown under its text
        assertEquals(View.VISIBLE, detail.findViewById(R.id.post_list_item_ll_photo_container).getVisibility());
        detail.finish();
        host.settle();
        // a headline opens as a web page (taps closer than a second apart are dropped)
        Thread.sleep(1100);
        Activity page = host.clickText("易班校园文化节开幕");
        assertTrue(page instanceof LightActivity);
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
        assertFalse(AppHost.text(main.getWindow().getDecorView()).contains("易瞄瞄"));
    }

    @Test
    public void theLibraryListsBorrowedReturnedAndCollectedBooks() throws Exception {
        Activity main = host.signIn("20210001", "campus2021");
        CollectApi api = new CollectApi();
        final Object[] results = new Object[4];
        api.getHomePageData(new NetCallback<HomePageData>(HomePageData.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, HomePageData data, Object tag) {
                results[0] = data.currentBorrow;
            }
        });
        api.getReturnData("1", "10", new ListCallback<BaseReadingData>(BaseReadingData.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<BaseReadingData> data, Object tag) {
                results[1] = data;
            }
        });
        api.collectBook("", "", "", "", "", "", "", "", new NetCallback<String>(String.class) {
            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                results[2] = msg;
            }
        });
        api.collectBook("数据结构", "", "清华大学出版社", "严蔚敏", "二楼书库", "TP311.12/Y1", "2011", "1", new NetCallback<String>(String.class) {
        });
        host.settle();
        api.collectBook("离散数学", "", "高等教育出版社", "屈婉玲", "二楼书库", "O158/Q1", "2008", "1", new NetCallback<String>(String.class) {
        });
        host.settle();
        MobileCampusReadingHomeAdapter home = new MobileCampusReadingHomeAdapter();
        home.setData((ArrayList<HomePageData.CurrentBorrowBean>) results[0]);
        long left = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse("2027-01-30"));
        long overdue = ChronoUnit.DAYS.between(LocalDate.parse("2026-12-01"), LocalDate.now());
        assertEquals("数据结构\n借阅日期：2026-12-01\n应还日期：2027-01-30\n剩余" + left + "天\n高等数学\n借阅日期：2026-10-01\n应还日期：2026-12-01\n已超期" + overdue + "天\n", rows(main, home));
        MobileCampusReadingHistoryAdapter history = new MobileCampusReadingHistoryAdapter();
        history.setData((ArrayList<BaseReadingData>) results[1]);
        assertEquals("算法导论\n作者：Cormen\n出版社：机械工业出版社\n馆藏地：二楼书库\n索书号：TP301.6/C1\n", rows(main, history));
        assertEquals("书名不能为空", results[2]);
        api.searchMyCollect("0", "10", "屈婉玲", new ListCallback<SearchMyCollect>(SearchMyCollect.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<SearchMyCollect> data, Object tag) {
                results[3] = data;
            }
        });
        host.settle();
        MobileCampusReadingCollectingAdapter collected = new MobileCampusReadingCollectingAdapter();
        collected.setData((ArrayList<SearchMyCollect>) results[3]);
        assertEquals("离散数学\n作者：屈婉玲\n出版社：高等教育出版社\n馆藏地：二楼书库\n索书号：O158/Q1\n", rows(main, collected));
        api.cancelCollect(collected.getItem(0).COLLECTXLH, new NetCallback<String>(String.class) {
        });
        host.settle();
        assertEquals(1, AppHost.records("libraryCollects").size());
        assertEquals("数据结构", AppHost.records("libraryCollects").get(0).getAsJsonObject().get("SJMC").getAsString());
    }

    private static String rows(Activity activity, android.widget.BaseAdapter adapter) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            text.append(AppHost.text(adapter.getView(i, null, new FrameLayout(activity))));
        }
        return text.toString().replaceAll("\n+", "\n");
    }
}
