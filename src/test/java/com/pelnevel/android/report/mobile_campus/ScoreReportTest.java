/*
 * Tests the teacher score report, reached from the main tab after a teacher signs in. Chart pages
 * are read from the WebView inside each container of the visible semester fragment, and only their
 * body markup is compared. The second test seeds an extra score in another class, then follows the
 * student search through an empty query, a name match, the score page and the remembered history.
 */
package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.pelnevel.android.lyyd.score.view.ScoreMainActivity;
import com.pelnevel.android.lyyd.score.view.StudentListActivity;
import com.pelnevel.android.lyyd.score.view.StudentScoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The teachers' score report: the two latest semesters with their chart pages, the students of each
 * class, and finding a student and their scores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ScoreReportTest {
    private final AppHost host = new AppHost();

    private static String screen(Activity activity) {
        return AppHost.text(activity.getWindow().getDecorView()).replaceAll("\n+", "\n");
    }

    /**
     * The body of the chart page shown in a container of the report's current semester.
     */
    private static String chart(Activity report, int container) throws Exception {
        // When several fragments are visible, the last one wins. A container that is never found
        // leaves this null, and the next step then throws.
        android.view.ViewGroup shown = null;
        for (android.support.v4.app.Fragment fragment : ((android.support.v4.app.FragmentActivity) report).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown = fragment.getView().findViewById(container);
            }
        }
        String page = AppHost.page((WebView) shown.getChildAt(0));
        // The offset 6 is the length of "<body>", so only the markup between the tags is returned.
        return page.substring(page.indexOf("<body>") + 6, page.indexOf("</body>"));
    }

    @Test
    public void theReportShowsTheSemestersChartsAndTheStudentsOfEachClass() throws Exception {
        Activity main = host.signIn("T1001", "teach1001");
        host.click(main.findViewById(R.id.layoutMain));
        Activity report = host.clickText("成绩报表");
        assertTrue(report instanceof ScoreMainActivity);
        assertTrue(screen(report), screen(report).contains("成绩报表\n上学期\n本学期\n查看学生成绩单\n"));
        assertEquals("<h4>2025-2026学年第1学期各课程平均分</h4><p>高等数学：86.3</p><p>大学英语：75.8</p>", chart(report, R.id.score_view_top));
        assertEquals("<h4>2025-2026学年第1学期各课程及格人数</h4><p>高等数学：及格4人，不及格0人</p><p>大学英语：及格3人，不及格1人</p>", chart(report, R.id.score_view_mid));
        host.clickText("本学期");
        assertEquals("<h4>2025-2026学年第2学期各课程最高分</h4><p>程序设计基础：92</p>", chart(report, R.id.score_view_bottom));
        Activity students = host.clickText("查看学生成绩单");
        assertTrue(students instanceof StudentListActivity);
        assertTrue(screen(students), screen(students).contains("计算机2101班\n张三\n李四\n王五\n赵六\n"));
    }

    @Test
    public void studentsAreFoundByNameOrNumberAndShowTheirScores() throws Exception {
        Activity main = host.signIn("T1001", "teach1001");
        // a better score in another class leaves the class ranks as they are
        AppHost.addRecord("courseScores", "{\"XH\":\"20210005\",\"XM\":\"何六\",\"BJ\":\"数学2101班\",\"XN\":\"2025-2026\",\"XQ\":\"1\",\"KCDM\":\"C101\","
                + "\"KCMC\":\"高等数学\",\"XF\":\"4\",\"JD\":\"4.8\",\"XSCJ\":\"98\",\"viewed\":true}");
        host.click(main.findViewById(R.id.layoutMain));
        host.clickText("成绩报表");
        Activity students = host.clickText("查看学生成绩单");
        Activity search = host.clickText("搜索学生");
        EditText keyword = search.findViewById(R.id.edContent);
        // Searching with an empty box only shows a toast and starts no search.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入学生的姓名或学号", AppHost.latestToast());
        keyword.setText("李");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        // The line "李" is the typed keyword still in the box, followed by the one matching
        // student.
        assertTrue(screen(search), screen(search).contains("李\n李四\n"));
        Activity scores = host.clickText("李四");
        assertTrue(scores instanceof StudentScoreActivity);
        // Ranks are counted within the class: 95 stays first even though the seeded 98 belongs to
        // another class.
        assertTrue(screen(scores), screen(scores).contains("李四\n2025-2026学年\n第2学期\n程序设计基础\n85分\n排名2\n2025-2026学年\n第1学期\n高等数学\n95分\n排名1\n大学英语\n58分\n排名4\n"));
        // the student seen is remembered; a class's list opens a student too
        scores.finish();
        search.finish();
        host.settle();
        search = host.clickText("搜索学生");
        // After the search screen is reopened, the student viewed earlier is listed as history
        // above the clear button.
        assertTrue(screen(search), screen(search).contains("李四\n清除搜索记录\n"));
        search.finish();
        host.settle();
        // With the search closed, the class list is in front again and its row opens the same
        // score screen.
        assertTrue(host.clickText("王五") instanceof StudentScoreActivity);
    }
}
