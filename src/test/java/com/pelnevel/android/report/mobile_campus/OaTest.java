package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.oa.workapply.view.WorkApplyActivity;
import com.pelnevel.android.lyyd.oa.workapply.view.WorkApplyDetailActivity;
import com.pelnevel.android.lyyd.oa.workapply.view.WorkApplyFormConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * OA: the work-apply centre with its catalogue and one's applications, applying, the detail and
 * its flow, editing a draft and the filter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class OaTest {
    private final AppHost host = new AppHost();

    private static String screen(Activity activity) {
        return AppHost.text(activity.getWindow().getDecorView()).replaceAll("\n+", "\n");
    }

    private Activity workApply() throws Exception {
        Activity main = host.signIn("T1001", "teach1001");
        host.click(main.findViewById(R.id.layoutMain));
        Activity apply = host.clickText("业务申请");
        assertTrue(apply instanceof WorkApplyActivity);
        return apply;
    }

    /**
     * Types into the fields of a form, in order.
     */
    private static void fill(Activity form, String... values) {
        ViewGroup fields = form.findViewById(R.id.layoutContainer);
        for (int i = 0; i < values.length; i++) {
            ((EditText) fields.getChildAt(i).findViewById(R.id.edContent)).setText(values[i]);
        }
    }

    @Test
    public void theCentreListsTheCatalogueAndMyApplications() throws Exception {
        Activity apply = workApply();
        String shown = screen(apply);
        // the first group is open; one group is open at a time
        assertTrue(shown, shown.contains("人事\n请假申请\n出差申请\n后勤\n未分类\n我的申请\n筛选\n办公室空调报修\n已完成\n报修申请    2026-12-05 14:00\n李老师的请假申请\n审批中\n"));
        host.clickText("未分类");
        assertTrue(screen(apply), screen(apply).contains("人事\n后勤\n未分类\n用章申请\n我的申请\n"));
        // the filter keeps the applications of one process
        host.clickText("筛选");
        host.clickText("请假申请");
        assertFalse(screen(apply), screen(apply).contains("办公室空调报修"));
        assertTrue(screen(apply), screen(apply).contains("请假申请\n筛选\n李老师的请假申请\n"));
    }

    @Test
    public void anApplicationIsFilledInSavedAndEdited() throws Exception {
        Activity apply = workApply();
        host.clickText("后勤");
        Activity form = host.clickText("报修申请");
        assertTrue(form instanceof WorkApplyFormConfigActivity);
        assertTrue(screen(form), screen(form).contains("报修申请\n标题\n地点\n说明\n提交\n"));
        fill(form, "实验室门锁损坏");
        host.clickText("提交");
        assertEquals("请填写地点", AppHost.latestToast());
        fill(form, "实验室门锁损坏", "实验楼305");
        assertEquals(apply, host.clickText("提交"));
        assertTrue(screen(apply), screen(apply).contains("我的申请\n筛选\n实验室门锁损坏\n草稿\n报修申请"));
        Activity detail = host.clickText("实验室门锁损坏");
        assertTrue(detail instanceof WorkApplyDetailActivity);
        assertTrue(screen(detail), screen(detail).contains("实验室门锁损坏\n报修申请") && screen(detail).contains("草稿\n标题\n实验室门锁损坏\n地点\n实验楼305\n说明\n修改\n"));
        host.clickText("修改");
        fill(host.current(), "实验室门锁和窗户损坏");
        assertEquals(detail, host.clickText("提交"));
        assertTrue(screen(detail), screen(detail).contains("标题\n实验室门锁和窗户损坏\n"));
        JsonObject stored = AppHost.records("myApplies").get(2).getAsJsonObject();
        assertEquals("实验室门锁和窗户损坏", stored.get("subject").getAsString());
        assertEquals("实验楼305", stored.getAsJsonObject("values").get("place").getAsString());
        Activity flow = host.clickText("流转记录");
        assertTrue(screen(flow), screen(flow).contains("开始\n李老师\n发出申请\n"));
    }
}
