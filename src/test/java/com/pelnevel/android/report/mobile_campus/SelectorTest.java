/*
 * Drives both people selectors through the interface as a signed-in teacher and checks what each
 * hands back. The tree selector is started through SelectionHolder with a preselected list and a
 * single-choice flag. Its choice is read with SelectionHolder.takeSelectedUsers after the done
 * button returns to the caller. The older PersonSelectorActivity is opened with an intent whose
 * selectedIdSet extra holds comma-separated ids, and it returns its choice in the same extra of
 * its result intent. Screen text is flattened to one line per visible string, so the assertions
 * also check the order of rows and counts.
 */
package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;
import com.pelnevel.android.lyyd.base.selector.holder.SelectionHolder;
import com.pelnevel.android.lyyd.base.selector.view.CommonUserSelectorActivity;
import com.pelnevel.android.lyyd.base.view.PersonSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * Choosing people: the department tree with the chosen ones handed back, and the older selector
 * that the server leads level by level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SelectorTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own host and signs in
     * afresh.
     */
    private final AppHost host = new AppHost();

    /**
     * Runs of newlines are collapsed to one, so views that contribute empty lines do not break the
     * contains checks on consecutive rows.
     */
    private static String screen(Activity activity) {
        return AppHost.text(activity.getWindow().getDecorView()).replaceAll("\n+", "\n");
    }

    /**
     * Only the id is set, which is all that preselection and ids() use.
     */
    private static SelectorUser user(String id) {
        SelectorUser user = new SelectorUser();
        user.USERID = id;
        return user;
    }

    /**
     * The TreeSet sorts the ids and drops duplicates, so the assertions do not depend on the order
     * the selector returns. For example, [T1006, T1001, T1006] gives "T1001,T1006", and an empty
     * list gives "".
     */
    private static String ids(List<SelectorUser> users) {
        TreeSet<String> ids = new TreeSet<>();
        for (SelectorUser user : users) {
            ids.add(user.USERID);
        }
        return String.join(",", ids);
    }

    /**
     * Ticks the row that shows the name: a department by its box, a person by the row.
     */
    private Activity tick(String name) throws Exception {
        View row = AppHost.find(host.current().getWindow().getDecorView(), name);
        // Climbs from the label until it reaches a row that is clickable itself or one that
        // contains the check box.
        while (!row.isClickable() && row.findViewById(R.id.fl_check) == null) {
            row = (View) row.getParent();
        }
        // A department row is ticked through its fl_check box because clicking the row itself
        // opens the department, as clickText does in the tests.
        View box = row.findViewById(R.id.fl_check);
        return host.click(box != null ? box : row);
    }

    @Test
    public void theTreeHandsBackThePreselectedAndTheTickedPeople() throws Exception {
        Activity main = host.signIn("T1001", "teach1001");
        // Preselects T1006 in multi-choice mode, since the fourth argument is the single-choice
        // flag that the next test sets to true.
        SelectionHolder.startSelector((BaseActivityEx) main, "meetingPlan", Collections.singletonList(user("T1006")), false, 7);
        Activity selector = host.settle();
        assertTrue(selector instanceof CommonUserSelectorActivity);
        String tree = screen(selector);
        // The preselected person is counted under the department that holds them, and the total
        // shows as 1人.
        assertTrue(tree, tree.contains("全部\n校长办公室\n教务处\n已选择1人\n计算机学院\n数学学院\n"));
        assertTrue(tree.contains("1人"));
        host.clickText("计算机学院");
        assertTrue(screen(selector), screen(selector).contains("软件工程系\n网络工程系\n计算机2101班\n"));
        tick("李老师");
        tick("软件工程系");
        // Ticking one teacher and a whole department raises the total from 1 to 4, as the next
        // line checks.
        assertTrue(screen(selector), screen(selector).contains("软件工程系\n已选择2人\n"));
        assertTrue(screen(selector).contains("4人"));
        // back to the top by the path, then one more by search
        host.clickText("全部");
        assertTrue(screen(selector).contains("计算机学院\n已选择3人\n"));
        // The first child of the toolbar's right area opens the search field.
        host.click(((android.view.ViewGroup) selector.findViewById(R.id.toolBar_right)).getChildAt(0));
        EditText search = selector.findViewById(R.id.cet_search);
        search.setText("王");
        // Sends the keyboard's search action as if the key were pressed, and settle lets the
        // results appear.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        assertTrue(screen(selector), screen(selector).contains("王校长\n校长办公室\n"));
        host.clickText("王校长");
        host.clickText("完成");
        assertTrue(host.current() == main);
        // The five ids are the signed-in teacher, the preselected person, the ticked teacher and
        // department members, and the search hit. takeSelectedUsers is read only after the
        // selector has closed.
        assertEquals("T1001,T1003,T1004,T1006,T1008", ids(SelectionHolder.takeSelectedUsers()));
    }

    @Test
    public void singleModeRefusesASecondPerson() throws Exception {
        Activity main = host.signIn("T1001", "teach1001");
        SelectionHolder.startSelector((BaseActivityEx) main, "meetingPlan", new ArrayList<SelectorUser>(), true, 7);
        Activity selector = host.settle();
        host.clickText("教务处");
        tick("艾老师");
        host.clickText("全部");
        host.clickText("校长办公室");
        tick("王校长");
        // Two people are ticked in different departments, so single mode refuses to finish, shows
        // a toast and keeps the selector open.
        host.clickText("完成");
        assertEquals("只能选择一个用户", AppHost.latestToast());
        assertTrue(host.current() == selector);
        // Unticking the second person leaves exactly one, and done then succeeds with T1006.
        tick("王校长");
        host.clickText("完成");
        assertEquals("T1006", ids(SelectionHolder.takeSelectedUsers()));
    }

    @Test
    public void theSelectedListKeepsOnlyThoseTickedThere() throws Exception {
        Activity main = host.signIn("T1001", "teach1001");
        List<SelectorUser> chosen = new ArrayList<>();
        chosen.add(user("T1006"));
        chosen.add(user("T1008"));
        SelectionHolder.startSelector((BaseActivityEx) main, "meetingPlan", chosen, false, 7);
        Activity selector = host.settle();
        // Tapping the total count opens the list of people already chosen.
        host.clickText("2人");
        String list = screen(selector);
        assertTrue(list, list.contains("艾老师\n教务处\n") && list.contains("王校长\n校长办公室\n"));
        // Ticking a chosen row in that list unticks it, so only T1006 is handed back.
        tick("王校长");
        host.clickText("完成");
        assertEquals("T1006", ids(SelectionHolder.takeSelectedUsers()));
    }

    @Test
    public void theOlderSelectorFollowsTheServerLevelByLevel() throws Exception {
        Activity main = host.signIn("T1001", "teach1001");
        // Preselection is passed as a comma-separated id string, here a single id.
        Activity selector = host.open(new Intent(main, PersonSelectorActivity.class).putExtra("selectedIdSet", "T1006"));
        // quick tags, the path, and the departments with how many of the chosen each holds
        assertTrue(screen(selector).contains("最近选择\n校院领导\n软件工程系\n全部\n校长办公室\n教务处\n已选择1人\n计算机学院\n数学学院\n"));
        host.clickText("计算机学院");
        assertTrue(screen(selector).contains("全部\n计算机学院\n软件工程系\n网络工程系\n计算机2101班\n李\n李老师\n"));
        tick("李老师");
        // The ticked teacher joins the preselected one, so the total reads 2人.
        assertTrue(screen(selector).contains("2人"));
        // a tag replaces the choice with its people
        host.clickText("校院领导");
        // After the tag replaces the choice, one chosen person is counted under each of two
        // departments.
        assertTrue(screen(selector).contains("校长办公室\n已选择1人\n教务处\n计算机学院\n已选择1人\n"));
        // one more from a search of everyone
        host.click(((android.view.ViewGroup) selector.findViewById(R.id.toolBar_right)).getChildAt(0));
        EditText search = selector.findViewById(R.id.cet_search);
        search.setText("老师");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        assertTrue(screen(selector).contains("赵老师\n软件工程系\n"));
        tick("赵老师");
        host.clickText("完成");
        // The first done closes the search and shows the total of three, and the second done
        // finishes the selector.
        assertTrue(screen(selector).contains("3人"));
        host.clickText("完成");
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(selector).getResultCode());
        String chosen = org.robolectric.Shadows.shadowOf(selector).getResultIntent().getStringExtra("selectedIdSet");
        // The returned string is split and sorted before comparing, so the check does not depend
        // on the order of ids in the extra.
        assertEquals("T1002,T1003,T1008", String.join(",", new TreeSet<>(java.util.Arrays.asList(chosen.split(",")))));
    }
}
