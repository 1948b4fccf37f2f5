package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.base.selector.view.CommonUserSelectorActivity;
import com.pelnevel.android.lyyd.oa.issue.view.IssueMainActivity;
import com.pelnevel.android.lyyd.oa.todo.view.TodoDetailActivity;
import com.pelnevel.android.lyyd.oa.todo.view.TodoMainActivity;
import com.pelnevel.android.lyyd.oa.todo.view.TodoProcedureActivity;
import com.pelnevel.android.lyyd.oa.workapply.view.WorkApplyActivity;
import com.pelnevel.android.lyyd.oa.workapply.view.WorkApplyDetailActivity;
import com.pelnevel.android.lyyd.oa.workapply.view.WorkApplyFormConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * OA: the work-apply centre with its catalogue and one's applications, applying, the detail and
 * its flow, editing a draft, the process step that sends an application on, the filter, and agenda
 * issues applied for, made public and pushed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class OaTest {
    /**
     * A new test instance, and so a new host, is created for every test method.
     */
    private final AppHost host = new AppHost();

    /**
     * Collapses newline runs so that the expected screen strings can use single newlines between
     * neighbouring texts.
     */
    private static String screen(Activity activity) {
        return AppHost.text(activity.getWindow().getDecorView()).replaceAll("\n+", "\n");
    }

    /**
     * Signs in, opens the home tab and the work-apply entry, and asserts that the centre screen
     * opened.
     */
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
        // The form's fields are the children of layoutContainer in their on-screen order, and each
        // holds an edContent text field.
        ViewGroup fields = form.findViewById(R.id.layoutContainer);
        // Only the first values.length fields are set and the rest keep their text; passing more
        // values than there are fields makes getChildAt return null and the call throw.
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
        // Opening another group folds the first one, so only the uncategorised processes are
        // listed.
        assertTrue(screen(apply), screen(apply).contains("人事\n后勤\n未分类\n用章申请\n我的申请\n"));
        // the filter keeps the applications of one process
        host.clickText("筛选");
        host.clickText("请假申请");
        // Choosing a process in the filter hides the applications that belong to other processes.
        assertFalse(screen(apply), screen(apply).contains("办公室空调报修"));
        assertTrue(screen(apply), screen(apply).contains("请假申请\n筛选\n李老师的请假申请\n"));
    }

    @Test
    public void anApplicationIsFilledInAndSentToTheChosenNode() throws Exception {
        Activity apply = workApply();
        host.clickText("后勤");
        Activity form = host.clickText("报修申请");
        assertTrue(form instanceof WorkApplyFormConfigActivity);
        assertTrue(screen(form), screen(form).contains("报修申请\n标题\n地点\n说明\n提交\n"));
        fill(form, "实验室门锁损坏");
        host.clickText("提交");
        // Submitting with the second field empty names that field in the toast and stays on the
        // form.
        assertEquals("请填写地点", AppHost.latestToast());
        fill(form, "实验室门锁损坏", "实验楼305");
        Activity procedure = host.clickText("提交");
        assertTrue(procedure instanceof TodoProcedureActivity);
        // The processing step offers both following nodes, a copy-to section and an add control.
        assertTrue(screen(procedure), screen(procedure).contains("流程处理\n下一节点\n后勤审核\n院办审核\n抄送\n添加\n"));
        host.clickText("院办审核");
        // Choosing a node shows its default handler.
        assertTrue(screen(procedure), screen(procedure).contains("院办审核\n吴老师\n添加\n"));
        // Clicking a common reply fills the remark.
        host.clickText("请尽快处理");
        // Finishing returns to the centre, and the toast names the handler the application was
        // sent to.
        assertEquals(apply, host.click(procedure.findViewById(R.id.layoutFinish).findViewById(R.id.tvName)));
        assertEquals("已提交给吴老师", AppHost.latestToast());
        assertTrue(screen(apply), screen(apply).contains("筛选\n实验室门锁损坏\n审批中\n"));
        // The sent application is expected at index 4 of the stored applications, with the form
        // values keyed by field name.
        JsonObject sent = AppHost.records("myApplies").get(4).getAsJsonObject();
        assertEquals("实验楼305", sent.getAsJsonObject("values").get("place").getAsString());
        Activity detail = host.clickText("实验室门锁损坏");
        assertTrue(detail instanceof WorkApplyDetailActivity);
        assertTrue(screen(detail), screen(detail).contains("审批中\n标题\n实验室门锁损坏\n地点\n实验楼305\n说明\n"));
        Activity flow = host.clickText("流转记录");
        // The flow lists the start step by the applicant, then the remark and the node with its
        // handler.
        assertTrue(screen(flow), screen(flow).contains("开始\n李老师\n发出申请\n") && screen(flow).contains("请尽快处理\n院办审核\n吴老师\n"));
    }

    @Test
    public void aDraftIsEditedAndSentToPeopleChosenInTheSelector() throws Exception {
        Activity apply = workApply();
        host.clickText("未分类");
        Activity form = host.clickText("用章申请");
        fill(form, "合同用章", "签订实验设备采购合同");
        Activity procedure = host.clickText("提交");
        // leaving the step keeps the application as a draft
        procedure.onBackPressed();
        assertEquals(form, host.settle());
        form.onBackPressed();
        host.settle();
        assertTrue(screen(apply), screen(apply).contains("合同用章\n草稿\n"));
        Activity detail = host.clickText("合同用章");
        host.clickText("修改");
        fill(host.current(), "合同用章（两份）");
        procedure = host.clickText("提交");
        // Resubmitting the edited form updates the stored subject before any node is chosen.
        assertEquals("合同用章（两份）", AppHost.records("myApplies").get(4).getAsJsonObject().get("subject").getAsString());
        // the default handler is taken off and another one chosen
        host.clickText("吴老师");
        assertFalse(procedure.findViewById(R.id.layoutFinish).findViewById(R.id.tvName).isEnabled());
        // The add control is searched for only inside the node area, so that the copy-to section's
        // add control is not hit.
        Activity selector = host.click(AppHost.find(procedure.findViewById(R.id.layoutContainer), "添加"));
        assertTrue(selector instanceof CommonUserSelectorActivity);
        host.clickText("校长办公室");
        host.clickText("王校长");
        host.clickText("完成");
        assertTrue(screen(procedure), screen(procedure).contains("院办审核\n王校长\n添加\n"));
        // read by others before it is sent on
        host.clickText("传阅");
        host.clickText("教务处");
        host.clickText("艾老师");
        host.clickText("完成");
        assertEquals("已传阅给1人", AppHost.latestToast());
        // Finishing from a draft that was opened in the detail screen returns to that detail,
        // which now shows the new subject as being under approval.
        assertEquals(detail, host.click(procedure.findViewById(R.id.layoutFinish).findViewById(R.id.tvName)));
        assertEquals("已提交给王校长", AppHost.latestToast());
        assertTrue(screen(detail), screen(detail).contains("合同用章（两份）\n用章申请") && screen(detail).contains("审批中"));
    }

    @Test
    public void aReturnedDraftSentAgainAddsAStepToItsFlow() throws Exception {
        Activity main = host.signIn("T1001", "teach1001");
        // returned from 部门审批 to the start: a draft again
        AppHost.addRecord("myApplies", "{\"applyCode\":\"A5\",\"userId\":\"T1001\",\"processId\":\"P1\",\"processName\":\"请假申请\",\"subject\":\"李老师的病假申请\","
                + "\"createTime\":\"2026-12-13 08:00\",\"state\":\"草稿\",\"values\":{\"subject\":\"李老师的病假申请\",\"reason\":\"病假\",\"days\":\"2\",\"remark\":\"\"},\"flow\":["
                + "{\"nodeName\":\"\",\"userId\":\"T1001\",\"userName\":\"李老师\",\"deptName\":\"计算机学院\",\"remark\":\"\",\"endTime\":\"2026-12-13 08:00\",\"nextNodeName\":\"部门审批\",\"nextUserList\":\"陈主任\"},"
                + "{\"nodeId\":\"N11\",\"nodeName\":\"部门审批\",\"userId\":\"T1002\",\"userName\":\"陈主任\",\"deptName\":\"计算机学院\",\"remark\":\"请补充病历\",\"endTime\":\"2026-12-13 09:00\",\"nextNodeName\":\"开始\",\"nextUserList\":\"李老师\"}]}");
        host.click(main.findViewById(R.id.layoutMain));
        host.clickText("业务申请");
        Activity detail = host.clickText("李老师的病假申请");
        host.clickText("修改");
        fill(host.current(), "李老师的病假申请", "病假，附病历");
        Activity procedure = host.clickText("提交");
        // The node to resend to is chosen by clicking its name, and the remark is typed in
        // procedure_content.
        host.clickText("部门审批");
        ((EditText) procedure.findViewById(R.id.procedure_content)).setText("已补充病历");
        assertEquals(detail, host.click(procedure.findViewById(R.id.layoutFinish).findViewById(R.id.tvName)));
        Activity flow = host.clickText("流转记录");
        // The resubmission adds a third flow step: the applicant at the start, sending on to the
        // department node with the new remark.
        assertTrue(screen(flow), screen(flow).contains("流转记录\n开始\n李老师\n发出申请\n2026-12-13 08:00\n部门审批\n陈主任\n")
                && screen(flow).contains("请补充病历\n开始\n李老师\n计算机学院\n") && screen(flow).contains("已补充病历\n部门审批\n李老师\n"));
    }

    @Test
    public void issuesAreAppliedForMadePublicAndPushed() throws Exception {
        Activity main = host.signIn("T1001", "teach1001");
        host.click(main.findViewById(R.id.layoutMain));
        Activity issues = host.clickText("议题");
        assertTrue(issues instanceof IssueMainActivity);
        // Each issue lists the meetings it is arranged for, each with a check box that makes it
        // public.
        assertTrue(screen(issues), screen(issues).contains("实验室安全管理办法修订\n安排的会议（勾选即公开）\n院务会\n2026-12-10 14:00\n行政楼会议室\n陈主任\n公开\n党政联席会\n"));
        // The check box is found from the meeting-name view's grandparent, the view that holds the
        // whole meeting row.
        View meeting = (View) AppHost.find(issues.getWindow().getDecorView(), "院务会").getParent().getParent();
        host.click(meeting.findViewById(R.id.cbState));
        // Ticking it sets ISOPEN to 1 on the issue's first meeting.
        assertEquals("1", AppHost.records("issues").get(0).getAsJsonObject().getAsJsonArray("meetings").get(0).getAsJsonObject().get("ISOPEN").getAsString());
        Activity apply = host.clickText("申报");
        // The first click opens the apply form and the second one submits it; with no name
        // entered, it is refused.
        host.clickText("申报");
        assertEquals("请填写议题名称", AppHost.latestToast());
        ((EditText) apply.findViewById(R.id.edName)).setText("新实验楼使用方案");
        ((EditText) apply.findViewById(R.id.edContent)).setText("讨论新实验楼各层的分配");
        host.clickText("添加");
        host.clickText("校长办公室");
        host.clickText("王校长");
        host.clickText("完成");
        // With a name, content and a reviewer chosen, submitting returns to the issue list.
        assertEquals(issues, host.clickText("申报"));
        Activity detail = host.clickText("新实验楼使用方案");
        // The new issue is pending review and shows the applicant and the reviewer chosen in the
        // form.
        assertTrue(screen(detail), screen(detail).contains("新实验楼使用方案\n待审核    申报人：李老师\n讨论新实验楼各层的分配\n审核领导：王校长\n"));
        Activity push = host.clickText("推送");
        host.clickText("添加");
        host.clickText("教务处");
        host.clickText("艾老师");
        host.clickText("完成");
        assertEquals(detail, host.clickText("推送"));
        // Pushing to one chosen person returns to the detail and reports the count.
        assertEquals("已推送给1人", AppHost.latestToast());
        detail.onBackPressed();
        host.settle();
        Activity pushed = host.clickText("推送给我的议题");
        // A separate list shows the issues pushed to the signed-in user.
        assertTrue(screen(pushed), screen(pushed).contains("2027年研究生招生计划\n申报人：陈主任    待审核\n"));
    }

    @Test
    public void aTodoOnTheHomeTabIsOpenedAndSentOn() throws Exception {
        Activity main = host.signIn("T1001", "teach1001");
        // The to-do is clicked directly on the home tab, without opening the to-do list.
        Activity detail = host.clickText("张三的请假申请");
        assertTrue(detail instanceof TodoDetailActivity);
        // The to-do's form is shown as HTML in a WebView, which the test reads as page source.
        String page = AppHost.page(AppHost.webView(detail.getWindow().getDecorView()));
        assertTrue(page, page.contains("<p>事由：回家探亲</p><p>天数：3</p>"));
        Activity procedure = host.clickText("办理");
        assertTrue(procedure instanceof TodoProcedureActivity);
        // the one later node is chosen with its handler
        assertTrue(screen(procedure), screen(procedure).contains("下一节点\n学院审批\n陈主任\n添加\n"));
        host.clickText("同意");
        assertEquals(main, host.click(procedure.findViewById(R.id.layoutFinish).findViewById(R.id.tvName)));
        assertEquals("已提交给陈主任", AppHost.latestToast());
        // Sending on leaves one to-do on the home tab.
        assertTrue(screen(main), screen(main).contains("待办\n1\n") && screen(main).contains("待办\n实验室设备采购申请\n"));
        JsonObject next = AppHost.records("todos").get(3).getAsJsonObject();
        // Joins the user id, node id and status with spaces so that a single assert checks all
        // three; the new to-do is stored at index 3.
        assertEquals("T1002 N12 todo", next.get("userId").getAsString() + " " + next.get("nodeId").getAsString() + " " + next.get("status").getAsString());
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void aTodoIsHandedToOthersOrReturnedToANodeItPassed() throws Exception {
        Activity main = host.signIn("T1001", "teach1001");
        // the to-do section's 查看更多 follows its rows
        View row = AppHost.find(main.getWindow().getDecorView(), "实验室设备采购申请");
        // Climbs from the title text up to the row that is a direct child of the RecyclerView.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        ViewGroup home = (ViewGroup) row.getParent();
        // The view right after that row is the to-do section's more-link.
        Activity list = host.click(home.getChildAt(home.indexOfChild(row) + 1));
        assertTrue(list instanceof TodoMainActivity);
        assertTrue(screen(list), screen(list).contains("待办\n张三的请假申请\n请假申请    2026-12-12 09:30\n实验室设备采购申请\n采购申请    2026-12-11 15:10\n"));
        host.clickText("实验室设备采购申请\n采购申请    2026-12-11 15:10");
        Activity procedure = host.clickText("办理");
        // at the last node nothing follows; a common reply is picked from the whole list
        assertFalse(screen(procedure), screen(procedure).contains("下一节点"));
        Activity replies = host.clickText("更多常用意见");
        assertTrue(screen(replies), screen(replies).contains("常用意见\n同意\n请尽快处理\n已阅\n"));
        // Choosing a reply from the full list returns to the processing step and puts the reply in
        // the remark field.
        assertEquals(procedure, host.clickText("请尽快处理"));
        assertEquals("请尽快处理", ((EditText) procedure.findViewById(R.id.procedure_content)).getText().toString());
        Activity other = host.clickText("退回");
        // The return screen lists every node the application has passed, each with its handler.
        assertTrue(screen(other), screen(other).contains("退回到\n开始（孙老师）\n部门审批（陈主任）\n确定\n"));
        host.clickText("确定");
        // Confirming with no node chosen is refused.
        assertEquals("请选择退回的节点", AppHost.latestToast());
        host.clickText("部门审批（陈主任）");
        // Returning closes the to-do and goes back to the list, which no longer shows it.
        assertEquals(list, host.clickText("确定"));
        assertEquals("已退回到部门审批", AppHost.latestToast());
        assertFalse(screen(list), screen(list).contains("实验室设备采购申请"));
        JsonObject returned = AppHost.records("todos").get(3).getAsJsonObject();
        // The returned to-do is stored at index 3 for the chosen node's handler, at that node, and
        // for the same document.
        assertEquals("T1002 N51 A4", returned.get("userId").getAsString() + " " + returned.get("nodeId").getAsString() + " " + returned.get("docUnid").getAsString());
        // handed to someone else at the same node
        host.clickText("张三的请假申请\n请假申请    2026-12-12 09:30");
        host.clickText("办理");
        other = host.clickText("转办");
        host.clickText("确定");
        // Confirming the hand-over with nobody chosen is refused.
        assertEquals("请选择转办人员", AppHost.latestToast());
        host.clickText("添加");
        host.clickText("教务处");
        host.clickText("艾老师");
        host.clickText("完成");
        ((EditText) other.findViewById(R.id.edContent)).setText("请艾老师处理");
        // Handing over returns to the list and removes the to-do from it.
        assertEquals(list, host.clickText("确定"));
        assertEquals("已转办给艾老师", AppHost.latestToast());
        assertFalse(screen(list), screen(list).contains("张三的请假申请"));
        JsonObject handed = AppHost.records("todos").get(4).getAsJsonObject();
        // The handed-over to-do is stored at index 4 for the chosen person, at the same node, and
        // for the same document.
        assertEquals("T1006 N11 A3", handed.get("userId").getAsString() + " " + handed.get("nodeId").getAsString() + " " + handed.get("docUnid").getAsString());
        // The hand-over remark is also written into the application's flow, as its second step.
        JsonObject step = AppHost.records("myApplies").get(2).getAsJsonObject().getAsJsonArray("flow").get(1).getAsJsonObject();
        assertEquals("请艾老师处理", step.get("remark").getAsString());
    }
}
