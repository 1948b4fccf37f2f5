/*
 * Drives the student score screens end to end under Robolectric. Each test signs in as student
 * 20210001 through AppHost, adds more score records, and opens 我的成绩 from the work tab. It then
 * checks the flattened text of the window. A hidden score is revealed by sending touch events
 * across the scratch card and waiting for its background count, after which the card opens the
 * course detail. From there, likes and the comment list are checked both on screen and in the
 * server records that AppHost.records returns.
 */
package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.student_score.view.ScoreCommentListActivity;
import com.pelnevel.android.lyyd.student_score.view.ScoreDetailActivity;
import com.pelnevel.android.lyyd.student_score.view.ScoreListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A student's scores: the year with its semesters and ranks, scratching a new score open, a course's
 * detail with likes, and its comments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class StudentScoreTest {
    /**
     * JUnit builds a new instance of the class for every test method, so each test drives its own
     * AppHost.
     */
    private final AppHost host = new AppHost();

    private static String screen(Activity activity) {
        // Runs of newlines collapse into one, so the expected strings can list the visible texts
        // one per line even where empty views sit between them.
        return AppHost.text(activity.getWindow().getDecorView()).replaceAll("\n+", "\n");
    }

    /**
     * Every test starts here, so the ranks and counts asserted later are computed with these extra
     * students in place.
     */
    private Activity scores() throws Exception {
        Activity main = host.signIn("20210001", "campus2021");
        // students of other classes, better in every course, rank in their own class only; the one
        // of another class of the department (D03) also in the major
        AppHost.addRecord("classes", "{\"BJID\":\"C2103\",\"BJMC\":\"软件2101班\",\"BMDM\":\"D03\",\"teacher\":\"T1001\"}");
        // Each of the two students gets three courses of 2025-2026, two in semester 1 and one in
        // semester 2, all at 98 points and grade point 4.8. The viewed flag is already true on
        // them, the same flag that scratching a card sets.
        for (String[] student : new String[][]{{"20210005", "何六", "数学2101班"}, {"20210006", "钱七", "软件2101班"}}) {
            for (String[] course : new String[][]{{"1", "C101", "高等数学"}, {"1", "C102", "大学英语"}, {"2", "C103", "程序设计基础"}}) {
                // The JSON is built by concatenation, which works because none of the values holds
                // a quote or a backslash.
                AppHost.addRecord("courseScores", "{\"XH\":\"" + student[0] + "\",\"XM\":\"" + student[1] + "\",\"BJ\":\"" + student[2] + "\",\"XN\":\"2025-2026\",\"XQ\":\"" + course[0]
                        + "\",\"KCDM\":\"" + course[1] + "\",\"KCMC\":\"" + course[2] + "\",\"XF\":\"4\",\"JD\":\"4.8\",\"XSCJ\":\"98\",\"viewed\":true}");
            }
        }
        // layoutMain switches the main screen to the tab of app tiles, where 我的成绩 is one of the
        // tiles.
        host.click(main.findViewById(R.id.layoutMain));
        Activity scores = host.clickText("我的成绩");
        assertTrue(scores instanceof ScoreListActivity);
        return scores;
    }

    /**
     * Wipes a finger over the whole scratch card.
     */
    private void scratch(View card) throws Exception {
        // One timestamp serves as both down time and event time for every event; only the
        // positions change.
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // x runs from 10 to 690 in steps of 10 (69 columns) and y from 5 to 285 in steps of 40 (8
        // rows), giving 552 moves over about 700 by 300 pixels of the card.
        for (int x = 10; x < 700; x += 10) {
            for (int y = 5; y < 300; y += 40) {
                card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        // The stroke ends at the far corner, so the card sees a complete down-move-up gesture.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 700, 300, 0));
        // the cleared share is counted on a thread of its own
        Thread.sleep(500);
        // After the sleep, settle runs the UI work that the count posted back.
        host.settle();
    }

    @Test
    public void myScoresShowTheYearAndANewScoreIsScratchedOpen() throws Exception {
        Activity scores = scores();
        // The trailing space after 班级排名 and 专业排名 is part of the label as rendered; the rank value
        // follows on its own line.
        assertTrue(screen(scores), screen(scores).contains("2025-2026\n3.62\n学年绩点\n班级排名 \n1\n") && screen(scores).contains("专业排名 \n2\n"));
        // Semester 1 lists the two unrevealed courses with their credits, each behind 刮开看成绩;
        // semester 2 follows with its own grade point.
        assertTrue(screen(scores), screen(scores).contains("2025-2026学年 第1学期\n学期绩点：3.29\n高等数学（4学分）\n刮开看成绩\n大学英语（3学分）\n刮开看成绩\n2025-2026学年 第2学期\n学期绩点：4.20\n"));
        // clickText takes the first match, which the next assertion shows to be the card for 高等数学.
        host.clickText("刮开看成绩");
        Dialog card = ShadowDialog.getLatestDialog();
        // Before scratching, the card holds only the course name and the prompt.
        assertEquals("高等数学\n刮开看成绩\n", AppHost.text(card.getWindow().getDecorView()));
        // nothing opens before the card is scratched
        host.click(card.findViewById(R.id.score_scratch_card_ll));
        // host.current() is still the score list, so the tap on the unscratched card started no
        // activity.
        assertEquals(scores, host.current());
        scratch(card.findViewById(R.id.score_scratch_card_sc_score));
        // Once the card is scratched, its label changes to 查看详情.
        assertEquals("高等数学\n查看详情\n", AppHost.text(card.getWindow().getDecorView()));
        // The reveal is written back to the server: the first stored courseScores record now has
        // viewed set to true.
        assertTrue(AppHost.records("courseScores").get(0).getAsJsonObject().get("viewed").getAsBoolean());
        assertTrue(host.click(card.findViewById(R.id.score_scratch_card_ll)) instanceof ScoreDetailActivity);
    }

    @Test
    public void aCourseDetailShowsTheClassAndTakesALike() throws Exception {
        scores();
        host.clickText("刮开看成绩");
        Dialog card = ShadowDialog.getLatestDialog();
        scratch(card.findViewById(R.id.score_scratch_card_sc_score));
        Activity detail = host.click(card.findViewById(R.id.score_scratch_card_ll));
        String shown = screen(detail);
        // The header reads score 88, 4 credits, grade point 3.8, then the usual, midterm and final
        // scores 91, 86 and 88.
        assertTrue(shown, shown.contains("高等数学\n88\n4\n学分\n3.8\n绩点\n91\n平时成绩\n86\n期中成绩\n88\n期末成绩\n"));
        // Each row is rank, name, score and like count; only 李四 starts with a like. 张三 is the
        // signed-in user, whose row is checked further down.
        assertTrue(shown, shown.contains("成绩排名TOP3(本班级)\n1\n李四\n95 分\n1\n2\n赵六\n90 分\n0\n3\n张三\n88 分\n0\n"));
        // The class's scores counted by band: 95 and 90 fall in 90-100, 88 in 80-89, and one score
        // in 70-79.
        assertTrue(shown, shown.contains("90-100\n2\n80-89\n1\n70-79\n1\n60-69\n0\n60以下\n0\n"));
        // The like button is searched inside the row that holds the name, so the name's parent has
        // to be the row layout.
        View row = (View) AppHost.find(detail.getWindow().getDecorView(), "赵六").getParent();
        host.click(row.findViewById(R.id.score3_detail_rank_like));
        // the first like asks to recommend the app
        host.clickText("残忍拒绝");
        // 赵六's like count went from 0 to 1.
        assertTrue(screen(detail), screen(detail).contains("2\n赵六\n90 分\n1\n"));
        // Index 1 is the new record; index 0 is the like that already existed.
        JsonObject like = AppHost.records("scoreLikes").get(1).getAsJsonObject();
        assertEquals("20210001", like.get("from").getAsString());
        assertEquals("20210004", like.get("to").getAsString());
        // one's own score takes no like
        row = (View) AppHost.find(detail.getWindow().getDecorView(), "张三").getParent();
        host.click(row.findViewById(R.id.score3_detail_rank_like));
        // Still two records after the tap on the user's own row.
        assertEquals(2, AppHost.records("scoreLikes").size());
    }

    @Test
    public void commentsAreListedPostedAndDeleted() throws Exception {
        scores();
        host.clickText("刮开看成绩");
        Dialog card = ShadowDialog.getLatestDialog();
        scratch(card.findViewById(R.id.score_scratch_card_sc_score));
        host.click(card.findViewById(R.id.score_scratch_card_ll));
        // The link on the detail carries the comment count, here 1.
        Activity list = host.clickText("查看全部1条留言");
        assertTrue(list instanceof ScoreCommentListActivity);
        assertTrue(screen(list), screen(list).contains("李四\n期末复习重点在第五章\n"));
        // one comment fits on the screen: no next page is asked for
        assertFalse("没有更多了".equals(AppHost.latestToast()));
        Activity post = host.click(list.findViewById(R.id.score3_detail_button));
        EditText input = post.findViewById(R.id.post_publish_et_input_content);
        // Whitespace alone counts as empty: it is refused with a toast and nothing is posted.
        input.setText("   ");
        host.clickText("发布");
        assertEquals("内容不能为空", AppHost.latestToast());
        input.setText("老师讲得很清楚");
        // Posting returns to the list, which now holds both comments. The user's new one is child
        // 0 and 李四's is child 1, as the long presses below rely on.
        assertEquals(list, host.clickText("发布"));
        assertTrue(screen(list), screen(list).contains("张三\n老师讲得很清楚\n") && screen(list).contains("李四\n期末复习重点在第五章\n"));
        // only one's own comment has the delete menu
        android.widget.ListView comments = list.findViewById(R.id.common_refresh_lv);
        // The listener is called directly rather than through a touch, with position and id both
        // 1.
        comments.getOnItemLongClickListener().onItemLongClick(comments, comments.getChildAt(1), 1, 1);
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        comments.getOnItemLongClickListener().onItemLongClick(comments, comments.getChildAt(0), 0, 0);
        // settle lets the menu of the user's own comment show before 删除 is clicked.
        host.settle();
        host.clickText("删除");
        assertFalse(screen(list), screen(list).contains("老师讲得很清楚"));
        // Only 李四's comment is left in the server store.
        assertEquals(1, AppHost.records("scoreComments").size());
    }
}
