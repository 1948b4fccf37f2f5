/*
 * Robolectric tests that reach the feedback feature from sign-in through the user's page. They
 * send feedback with a type, a contact and two picked photos, then check both the stored record
 * and the records list. They also open a record to read its replies and add one. Each test signs
 * in afresh through its own AppHost, and records(...) exposes what the server replacement stored,
 * so assertions compare the screen text with those records.
 */
package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.feedback.view.FeedbackActivity;
import com.pelnevel.android.lyyd.feedback.view.FeedbackDetailActivity;
import com.pelnevel.android.lyyd.feedback.view.FeedbackRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Feedback: sending it with a type, contact and photos, the records and a record's replies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class FeedbackTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own AppHost and starts
     * from a fresh launch.
     */
    private final AppHost host = new AppHost();

    private static String screen(Activity activity) {
        // Runs of newlines collapse to one, so the contains checks match consecutive labels even
        // when empty views lie between them.
        return AppHost.text(activity.getWindow().getDecorView()).replaceAll("\n+", "\n");
    }

    /**
     * Grants permissions before signing in, then opens the user's page and its feedback entry. The
     * test fails at once if the tap does not lead to FeedbackActivity.
     */
    private Activity feedback() throws Exception {
        AppHost.grantAll();
        Activity main = host.signIn("20210001", "campus2021");
        host.click(main.findViewById(R.id.layoutMyPage));
        Activity feedback = host.clickText("意见反馈");
        assertTrue(feedback instanceof FeedbackActivity);
        return feedback;
    }

    /**
     * Picks a photo in the picker that the tapped view opens.
     */
    private void pickPhoto(android.view.View add) throws Exception {
        host.click(add);
        // A generated QR image file serves as the photo. The current count of outside intents goes
        // into its text, so each picked photo differs.
        File photo = AppHost.qrCode("photo " + host.outside.size());
        // The picker is the last intent the app sent outside, so the result goes to it, carrying
        // the photo's file Uri.
        host.deliver(host.outside.get(host.outside.size() - 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void feedbackIsSentWithTypeContactAndPhotosAndListed() throws Exception {
        Activity feedback = feedback();
        ((EditText) feedback.findViewById(R.id.edContent)).setText("成绩页面打不开");
        host.clickText("选择问题模块，迅速定位问题");
        host.clickText("使用问题");
        // the type turns submit on while the contact is still empty
        host.click(feedback.findViewById(R.id.tvSubmit));
        assertEquals("联系方式不能为空!", AppHost.latestToast());
        ((EditText) feedback.findViewById(R.id.edContact)).setText("13800000009");
        android.support.v7.widget.RecyclerView grid = feedback.findViewById(R.id.gv);
        pickPhoto(grid.getChildAt(0));
        pickPhoto(grid.getChildAt(1));
        // Two photos picked out of a limit of six.
        assertTrue(screen(feedback), screen(feedback).contains("2/6"));
        Activity after = host.click(feedback.findViewById(R.id.tvSubmit));
        assertEquals("提交成功", AppHost.latestToast());
        // The new feedback is stored after one existing record, at index 1. That older record is
        // the one the records list later shows alongside it.
        JsonObject sent = AppHost.records("feedbacks").get(1).getAsJsonObject();
        assertEquals("成绩页面打不开", sent.get("content").getAsString());
        // Choosing 使用问题 is sent as type id 2.
        assertEquals("2", sent.get("typeId").getAsString());
        // imgs is one comma-joined string, with one entry for each picked photo.
        assertEquals(2, sent.get("imgs").getAsString().split(",").length);
        assertTrue(after instanceof com.pelnevel.android.report.mobile_campus.module.MainActivity);
        // Submitting lands on the main screen, so the feedback entry is tapped again before 反馈记录.
        Activity records = host.clickText("意见反馈");
        records = host.clickText("反馈记录");
        assertTrue(records instanceof FeedbackRecordActivity);
        assertTrue(screen(records), screen(records).contains("成绩页面打不开\n") && screen(records).contains("待处理\n课表页面希望能显示教室\n2026-12-02"));
    }

    @Test
    public void aRecordShowsItsRepliesAndTakesAReply() throws Exception {
        feedback();
        host.clickText("反馈记录");
        Activity detail = host.clickText("课表页面希望能显示教室");
        assertTrue(detail instanceof FeedbackDetailActivity);
        // The detail page writes dates with slashes and follows them with a time after the space,
        // unlike the dashed date in the list.
        assertTrue(screen(detail), screen(detail).contains("课表页面希望能显示教室\n2026/12/02 ") && screen(detail).contains("\n已在新版本中加入，谢谢反馈\n2026/12/03 "));
        host.clickText("回复");
        android.app.Dialog reply = ShadowDialog.getLatestDialog();
        host.click(reply.findViewById(R.id.tv_submit));
        // nothing is sent while the text is empty
        assertEquals(1, AppHost.records("feedbacks").get(0).getAsJsonObject().getAsJsonArray("replyList").size());
        // a long paste over the selected text is cut to the limit
        EditText content = reply.findViewById(R.id.et_content);
        content.setText("教室");
        content.setSelection(0, 2);
        // Replaces the two selected characters with 350 copies of 字, built by swapping every NUL
        // in a 350-char array.
        content.getText().replace(0, 2, new String(new char[350]).replace('\0', '字'));
        assertEquals(299, content.length());
        content.setText("教室显示正常了");
        host.click(reply.findViewById(R.id.tv_submit));
        assertTrue(screen(detail), screen(detail).contains("已在新版本中加入，谢谢反馈\n") && screen(detail).contains("教室显示正常了\n"));
        // The reply is appended to the first record's replyList, after the existing reply at index
        // 0.
        assertEquals("教室显示正常了", AppHost.records("feedbacks").get(0).getAsJsonObject().getAsJsonArray("replyList").get(1).getAsJsonObject().get("content").getAsString());
    }
}
