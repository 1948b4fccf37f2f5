/*
 * Drives the contacts tab for a staff account, a student account and a guest. Outgoing call and
 * SMS intents are checked through host.outside, and the last entry is taken as the newest. The
 * stored top-contact order is read back from AppHost.records to check what the server kept after
 * each call or delete. Screens are checked as flattened visible text. Rows are located by the name
 * they show, and a button inside that row is tapped.
 */
package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pelnevel.android.lyyd.contact.view.ContactClassAddressBookActivity;
import com.pelnevel.android.lyyd.contact.view.ContactDepartmentActivity;
import com.pelnevel.android.lyyd.contact.view.ContactPersonalDetailActivity;
import com.pelnevel.android.lyyd.contact.view.ContactSearchActivity;
import com.pelnevel.android.lyyd.contact.view.ContactYellowTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The contacts tab: top contacts, the department browser, a class, search, a person's details and
 * the yellow pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ContactTest {
    private final AppHost host = new AppHost();

    private Activity contacts(String account, String password) throws Exception {
        Activity main = host.signIn(account, password);
        AppHost.grantAll();
        // Opening the contacts tab returns the main activity, which the tests keep using as the
        // tab's screen.
        return host.click(main.findViewById(R.id.layoutContact));
    }

    private static String screen(Activity activity) {
        return AppHost.text(activity.getWindow().getDecorView());
    }

    private Intent lastOutside() {
        // Takes the newest recorded intent; with nothing recorded, get(-1) throws instead of
        // returning stale data.
        return host.outside.get(host.outside.size() - 1);
    }

    /**
     * The user's top contacts, in the server's order.
     */
    private static String topContacts(String owner) throws Exception {
        StringBuilder found = new StringBuilder();
        // Keeps only the owner's records, in stored order, and joins their GH values with spaces.
        // Two matches give "T1002 T1006", none gives "", and trim drops the trailing space.
        for (JsonElement record : AppHost.records("topContacts")) {
            if (record.getAsJsonObject().get("owner").getAsString().equals(owner)) {
                found.append(record.getAsJsonObject().get("GH").getAsString()).append(' ');
            }
        }
        return found.toString().trim();
    }

    /**
     * Taps the phone or SMS button in the row that shows the name.
     */
    private Activity tapInRow(String name, int button) throws Exception {
        // The text view's parent is the whole row. Searching for the button there hits that row's
        // button, not the first such button on the screen.
        View row = (View) AppHost.find(host.current().getWindow().getDecorView(), name).getParent();
        return host.click(row.findViewById(button));
    }

    @Test
    public void topContactsAreCalledTextedAndRemoved() throws Exception {
        Activity main = contacts("T1001", "teach1001");
        assertTrue(screen(main).contains("常用联系人\n▸\n组织机构\n▸\n班级通讯录\n▸\n黄页\n"));
        host.clickText("常用联系人");
        // two numbers: the chosen one is called at once and the contact goes first
        tapInRow("艾老师", R.id.tvSms);
        // A contact with a single number is texted directly, with no chooser.
        assertEquals("smsto:13800000007", lastOutside().getDataString());
        tapInRow("陈主任", R.id.tvCall);
        // With two numbers, a chooser lists them. Picking one sends ACTION_CALL for that number.
        host.clickText("13900000003");
        assertEquals(Intent.ACTION_CALL, lastOutside().getAction());
        assertEquals("tel:13900000003", lastOutside().getDataString());
        // The contact just called moves to the front of the stored list. Calling the other one
        // later swaps the order back.
        assertEquals("T1002 T1006", topContacts("T1001"));
        tapInRow("艾老师", R.id.tvCall);
        host.clickText("拨打电话");
        assertEquals("tel:13800000007", lastOutside().getDataString());
        assertEquals("T1006 T1002", topContacts("T1001"));

        ExpandableListView list = main.findViewById(R.id.exListView);
        long child = ExpandableListView.getPackedPositionForChild(0, 0);
        // The long-click listener is invoked directly with the packed position of group 0, child
        // 0, the first top contact. It takes flat position 1, just below the group header, and a
        // null view. Confirming the dialog deletes that contact, which was the one called last.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, child);
        host.clickText("确定");
        assertEquals("T1006", topContacts("T1001"));
        assertFalse(screen(main).contains("陈主任"));
    }

    @Test
    public void departmentsOpenLevelByLevelAndGoBack() throws Exception {
        contacts("T1001", "teach1001");
        host.clickText("组织机构");
        Activity department = host.clickText("计算机学院");
        assertTrue(department instanceof ContactDepartmentActivity);
        // sub-departments and pinned staff first, then the staff under their pinyin initials
        assertTrue(screen(department), screen(department).contains("通讯录 >\n计算机学院\n"));
        assertTrue(screen(department), screen(department).contains("下级部门\n▸\n软件工程系\n▸\n网络工程系\n\n置顶\n陈主任\n"));
        assertTrue(screen(department), screen(department).contains("L\n李老师\n短信\n电话\n\nW\n吴老师\n"));
        host.clickText("软件工程系");
        assertTrue(screen(department), screen(department).contains("计算机学院 >\n软件工程系\n"));
        assertTrue(screen(department).contains("S\n孙老师\n短信\n电话\n\nZ\n赵老师\n"));
        department.onBackPressed();
        // Back climbs one level inside the same department activity, which again shows the parent
        // department's staff.
        host.settle();
        assertTrue(screen(department).contains("吴老师"));
        // a staff member without a phone
        tapInRow("吴老师", R.id.tvCall);
        // A staff member without a phone only gets a toast; no intent is recorded.
        assertEquals("暂无该联系人电话号码", AppHost.latestToast());
        Activity detail = host.clickText("李老师");
        assertTrue(detail instanceof ContactPersonalDetailActivity);
        assertTrue(screen(detail).contains("部门：计算机学院\n职务：讲师\n手机：13800000002\n办公电话：0571-88000022\n"));
        // with two numbers, the one picked is texted
        detail.finish();
        // After the detail closes, settling puts the department activity back in front for the
        // next text click.
        host.settle();
        host.clickText("陈主任");
        host.clickText("发短信");
        // Sending an SMS to a contact with two numbers also goes through the number chooser.
        host.clickText("13900000003");
        assertEquals("smsto:13900000003", lastOutside().getDataString());
    }

    @Test
    public void aStudentSeesTheClassAndCallsFromTheDetails() throws Exception {
        Activity main = contacts("20210001", "campus2021");
        // students have no search
        assertFalse(screen(main).contains("搜索联系人"));
        host.clickText("班级通讯录");
        Activity book = host.clickText("计算机2101班");
        assertTrue(book instanceof ContactClassAddressBookActivity);
        assertTrue(screen(book), screen(book).contains("H\n何六\n电话\n\nL\n刘一\n电话\n\nQ\n钱二\n电话\n\nZ\n张三\n电话\n"));
        tapInRow("刘一", R.id.tvCall);
        host.clickText("拨打电话");
        assertEquals("tel:13800000011", lastOutside().getDataString());
        book.finish();
        host.settle();

        host.clickText("我的老师");
        Activity detail = host.clickText("李老师");
        assertTrue(detail instanceof ContactPersonalDetailActivity);
        host.clickText("打电话");
        assertEquals("tel:13800000002", lastOutside().getDataString());
        detail.finish();
        // back on the tab, the called teacher is now the first top contact
        host.settle();
        // Calling from the detail page also moves that teacher to the front of the student's
        // stored top contacts.
        assertEquals("T1001 T1006", topContacts("20210001"));
        host.clickText("常用联系人");
        assertTrue(screen(main), screen(main).contains("常用联系人\n李老师\n"));
    }

    @Test
    public void searchFindsByNameKeepsHistoryAndOpensTheDepartment() throws Exception {
        contacts("T1001", "teach1001");
        Activity search = host.clickText("搜索联系人");
        assertTrue(search instanceof ContactSearchActivity);
        EditText input = search.findViewById(R.id.navigation_bar_search_et_input_search_key);
        // Searching with an empty box gives a toast.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入不能为空", AppHost.latestToast());
        input.setText("老师");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        String found = screen(search);
        assertTrue(found, found.contains("计算机学院\n") && found.contains("软件工程系\n") && found.contains("教务处\n"));
        // a yellow-page number has no details; the department group opens the department
        input.setText("考试");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        // A department group in the results opens that department's activity.
        assertTrue(host.clickText("教务处（黄页）") instanceof ContactDepartmentActivity);
        host.current().finish();
        host.settle();
        host.clickText("考试中心");
        // A yellow-page entry gives a toast instead of opening details.
        assertEquals("黄页暂无详情", AppHost.latestToast());
        search.finish();
        host.settle();

        // the history of both searches, newest first; an entry searches again, the footer clears it
        search = host.clickText("搜索联系人");
        // History lists the last search first. Each entry has its own × button, and the clear
        // footer comes last.
        assertTrue(screen(search), screen(search).contains("搜索历史\n考试\n×\n老师\n×\n清除搜索历史\n"));
        // Tapping a history entry runs that search again on the same activity.
        host.clickText("老师");
        assertTrue(screen(search).contains("软件工程系"));
        search.finish();
        host.settle();
        search = host.clickText("搜索联系人");
        host.clickText("清除搜索历史");
        // After clearing, reopening search no longer shows the older term.
        assertFalse(screen(search).contains("考试"));
    }

    @Test
    public void guestsGetTheYellowPagesWithDepartmentPhones() throws Exception {
        host.launch();
        AppHost.agreePrivacy();
        AppHost.grantAll();
        // After agreeing to privacy and granting permissions, tapping tvFinish on the launched
        // screen reaches the main activity without signing in.
        Activity main = host.click(host.current().findViewById(R.id.tvFinish));
        host.click(main.findViewById(R.id.layoutContact));
        assertTrue(screen(main).contains("黄页\n校长办公室\n教务处\n计算机学院\n"));
        Activity phones = host.clickText("教务处");
        assertTrue(phones instanceof ContactYellowTypeActivity);
        assertTrue(screen(phones).contains("教务处\n"));
        // The row text joins the entry's numbers with "/". Tapping call with two numbers opens the
        // chooser, and picking the second dials only that number.
        tapInRow("考试中心  0571-88000012/0571-88000013", R.id.tvCall);
        host.clickText("0571-88000013");
        assertEquals("tel:0571-88000013", lastOutside().getDataString());
        tapInRow("教务科  0571-88000011", R.id.tvSms);
        // An entry with a single number is texted directly.
        assertEquals("smsto:0571-88000011", lastOutside().getDataString());
    }
}
