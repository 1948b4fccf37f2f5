/*
 * Drives the dormitory inspection screens end to end through a shared AppHost and checks both the
 * visible text and the records the app stores. Each test starts with records(), which signs in as
 * T1001 and opens the check-record list, and then reaches the buildings, the ratings and the rank
 * list by clicking on-screen text. The helpers name, longPress and star work the dialogs, the list
 * rows and the rating bars. The assertions compare screen text in which runs of newlines are
 * collapsed, and they read stored records by name and index.
 */
package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.inspection.view.InspectionActivity;
import com.pelnevel.android.lyyd.inspection.view.InspectionRankListActivity;
import com.pelnevel.android.lyyd.inspection.view.InspectionRecordActivity;
import com.pelnevel.android.lyyd.inspection.view.NewAddRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.time.LocalDate;

/**
 * Dormitory inspection: the check records, a record's buildings and rated dormitories, the rank
 * list, rating a dormitory from a photo and changing a rating.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class InspectionTest {
    /**
     * JUnit makes a new test instance for every test method, so each test drives an AppHost of its
     * own.
     */
    private final AppHost host = new AppHost();

    /**
     * Collapses each run of newlines into one, so the expected strings in the contains checks can
     * list adjacent texts with a single newline between them.
     */
    private static String screen(Activity activity) {
        return AppHost.text(activity.getWindow().getDecorView()).replaceAll("\n+", "\n");
    }

    /**
     * Grants permissions before signing in, then opens the home tab and the inspection entry; the
     * instanceof check stops a test early if that entry leads anywhere other than the check-record
     * list.
     */
    private Activity records() throws Exception {
        AppHost.grantAll();
        Activity main = host.signIn("T1001", "teach1001");
        host.click(main.findViewById(R.id.layoutMain));
        Activity records = host.clickText("查寝");
        assertTrue(records instanceof InspectionRecordActivity);
        return records;
    }

    /**
     * Types a name into the name dialog and confirms.
     */
    private void name(String name) throws Exception {
        // Works on the most recent dialog, so it must follow the click that opened the name
        // dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The field is found through the text it already shows: the focused EditText's own text
        // when the focus is on one.
        EditText input = (EditText) AppHost.find(dialog.getWindow().getDecorView(), dialog.getWindow().getDecorView().findFocus() instanceof EditText
                ? ((EditText) dialog.getWindow().getDecorView().findFocus()).getText().toString() : "");
        input.setText(name);
        host.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private void longPress(Activity activity, int position) throws Exception {
        ListView list = activity.findViewById(R.id.listView);
        // Calls the list's long-click listener directly, passing the position as both the position
        // and the row id, and then settles so the menu it opens can be clicked by its text.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        host.settle();
    }

    /**
     * Taps the n-th star of a rating.
     */
    private void star(Activity activity, int id, int stars) throws Exception {
        // The rating container's second child is the star bar, and star n is child n-1; for
        // example, stars = 5 taps child index 4.
        ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(id)).getChildAt(1);
        host.click(bar.getChildAt(stars - 1));
    }

    @Test
    public void checkRecordsAreCreatedRenamedAndDeleted() throws Exception {
        Activity records = records();
        // Records are listed newest first, each with its date and the number of rooms checked.
        assertTrue(screen(records), screen(records).contains("12月第一周查寝\n2026-12-07    已检查3间\n11月第四周查寝\n2026-11-30    已检查1间\n"));
        host.clickText("新建");
        name("12月第二周查寝");
        // A new record goes to the top with today's date and zero rooms checked.
        assertTrue(screen(records), screen(records).contains("12月第二周查寝\n" + LocalDate.now() + "    已检查0间\n12月第一周查寝\n"));
        // a name that is taken is refused
        host.clickText("新建");
        name("12月第一周查寝");
        assertEquals("记录名称已存在", AppHost.latestToast());
        // Position 0 is the record just created, since new records are listed first.
        longPress(records, 0);
        host.clickText("重命名");
        name("12月第二周补查");
        assertTrue(screen(records), screen(records).contains("12月第二周补查\n"));
        // After the rename the list holds the renamed record, the first week and the last week of
        // the previous month in that order, so position 2 is the older record.
        longPress(records, 2);
        host.clickText("删除");
        assertFalse(screen(records), screen(records).contains("11月第四周查寝"));
        // Two records remain: two at the start, plus one created, minus one deleted.
        assertEquals(2, AppHost.records("checkRecords").size());
        // Deleting a record also removes its details: four details at the start (3 + 1), minus the
        // one that belonged to the deleted record, leaves 3.
        assertEquals(3, AppHost.records("checkDetails").size());
    }

    @Test
    public void aRecordShowsEachBuildingsDormitoriesAndTheRankList() throws Exception {
        records();
        Activity detail = host.clickText("12月第一周查寝\n2026-12-07    已检查3间");
        assertTrue(detail instanceof InspectionActivity);
        // The summary averages only the rooms already rated: (4.7 + 3.3) / 2 = 4.0 over 2 of 4
        // rooms.
        assertTrue(screen(detail), screen(detail).contains("1号楼\n2号楼\n1号楼：已检查2/4间，平均分4.0\n"));
        assertTrue(screen(detail), screen(detail).contains("101寝室    4.7分    2026-12-07 09:10\n102寝室    3.3分    2026-12-07 09:20\n"));
        host.clickText("2号楼");
        // Switching buildings replaces the summary; building 2 has one rated room, so its average
        // is that room's 2.7.
        assertTrue(screen(detail), screen(detail).contains("2号楼：已检查1/3间，平均分2.7\n拍照评分\n201寝室    2.7分"));
        host.clickText("1号楼");
        host.clickText("102寝室    3.3分    2026-12-07 09:20");
        Activity rated = host.current();
        assertTrue(rated instanceof NewAddRecordActivity);
        assertTrue(screen(rated), screen(rated).contains("桌面杂乱\n"));
        rated.onBackPressed();
        host.settle();
        Activity rank = host.clickText("排行榜");
        assertTrue(rank instanceof InspectionRankListActivity);
        // The rank list orders a building's rooms by score, highest first.
        assertTrue(screen(rank), screen(rank).contains("1号楼排行榜\n1    101寝室    4.7分\n2    102寝室    3.3分\n"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDormitoryIsRatedFromAPhotoAndTheRatingChanged() throws Exception {
        records();
        Activity detail = host.clickText("12月第一周查寝\n2026-12-07    已检查3间");
        host.clickText("拍照评分");
        // With no room number entered, the photo button shows a toast and opens no camera.
        assertEquals("请输入寝室号", AppHost.latestToast());
        ((EditText) detail.findViewById(R.id.edContent)).setText("103");
        host.clickText("拍照评分");
        // The camera request is expected to be the last intent that the host recorded as leaving
        // the app.
        Intent camera = host.outside.get(host.outside.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo file is placed under the app's external files directory at the path that
        // follows the URI's external prefix, so it exists before the result is delivered.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes the photo where the app's FileProvider points
        Files.copy(AppHost.qrCode("103").toPath(), new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
                output.getPath().substring("/external/".length())).toPath());
        // Returning RESULT_OK for the camera request opens the rating form for the room number
        // that was typed.
        Activity add = host.deliver(camera, Activity.RESULT_OK, new Intent());
        assertTrue(add instanceof NewAddRecordActivity);
        assertTrue(screen(add), screen(add).contains("103寝室\n"));
        // every score is needed
        star(add, R.id.inspection_addrecord_clean_comment, 5);
        host.click(add.findViewById(R.id.inspection_addrecord_submit));
        // A single rated item is not enough; submitting is refused until all three ratings are
        // set.
        assertEquals("请为每一项评分", AppHost.latestToast());
        star(add, R.id.inspection_addrecord_brief_comment, 4);
        star(add, R.id.inspection_addrecord_elect_comment, 3);
        ((EditText) add.findViewById(R.id.inspection_addrecord_content)).setText("阳台有杂物");
        Activity back = host.click(add.findViewById(R.id.inspection_addrecord_submit));
        assertEquals(detail, back);
        // Scores of 5, 4 and 3 give the room (5 + 4 + 3) / 3 = 4.0, and the building average stays
        // (4.7 + 3.3 + 4.0) / 3 = 4.0 over 3 of 4 rooms.
        assertTrue(screen(detail), screen(detail).contains("1号楼：已检查3/4间，平均分4.0\n") && screen(detail).contains("103寝室    4.0分"));
        // The new rating is expected at index 4, after the four details stored at the start.
        JsonObject rating = AppHost.records("checkDetails").get(4).getAsJsonObject();
        assertEquals("阳台有杂物", rating.get("py").getAsString());
        assertEquals(1, rating.getAsJsonArray("tp").size());

        // the rating is opened, edited and saved
        Activity rated = host.clickText("103寝室    4.0分    " + rating.get("jcsj").getAsString());
        assertTrue(screen(rated), screen(rated).contains("阳台有杂物\n"));
        host.clickText("编辑");
        star(rated, R.id.inspection_addrecord_elect_comment, 1);
        ((EditText) rated.findViewById(R.id.inspection_addrecord_content)).setText("阳台有杂物，插线板违规");
        host.click(rated.findViewById(R.id.inspection_addrecord_submit));
        assertEquals("操作成功", AppHost.latestToast());
        rating = AppHost.records("checkDetails").get(4).getAsJsonObject();
        assertEquals("阳台有杂物，插线板违规", rating.get("py").getAsString());
        // Lowering the third score from 3 to 1 brings the overall score to (5 + 4 + 1) / 3 = 3.33,
        // which is stored as 3.3.
        assertEquals("3.3", rating.get("ztqk").getAsString());
        assertEquals("1.0", rating.get("ydaq").getAsString());
        // back on the records, the record counts the new room
        Activity records = host.current();
        // Presses back and settles until the record list is showing, whatever number of screens
        // lies above it.
        while (!(records instanceof InspectionRecordActivity)) {
            records.onBackPressed();
            records = host.settle();
        }
        // The record's room count rises from 3 to 4 with the room rated in this test.
        assertTrue(screen(records), screen(records).contains("12月第一周查寝\n2026-12-07    已检查4间\n"));
    }
}
