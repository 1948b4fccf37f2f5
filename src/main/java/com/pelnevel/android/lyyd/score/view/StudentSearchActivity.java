/*
 * Searches students by name or number within the terms passed in PARAMS and opens a chosen
 * student's score page. A search runs when the keyboard's search action fires, and its results
 * replace the list and hide the history view. Tapping a result records it in the history before
 * navigating, while tapping a history entry navigates without reordering. The history is a JSON
 * list in StudentSearchCache, read once when the views are built.
 */
package com.pelnevel.android.lyyd.score.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.adapter.StudentAdapter;
import com.pelnevel.android.lyyd.score.entity.HistoryRecord;
import com.pelnevel.android.lyyd.score.entity.StudentEntity;
import com.pelnevel.android.lyyd.score.request.HistoryRecordCleaner;
import com.pelnevel.android.lyyd.score.search.StudentSearchCache;
import com.pelnevel.android.lyyd.score.widget.HistoryRecordView;

import java.util.ArrayList;
import java.util.List;

/**
 * 找学生：按姓名或学号搜这些学期有成绩的学生，看过的学生记在搜索记录中
 */
public class StudentSearchActivity extends BaseActivityEx {
    /**
     * The term list from the intent, passed unchanged with every search.
     */
    private String params;
    private EditText searchEdit;
    private HistoryRecordView historyView;
    private final StudentAdapter adapter = new StudentAdapter();
    /**
     * One request object for the page. Each search sets a new student callback on it before
     * sending.
     */
    private final HistoryRecordCleaner requester = new HistoryRecordCleaner();

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_score_activity_student_search;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        params = intent.getStringExtra("PARAMS");
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("搜索学生");
    }

    @Override
    public void initViews() {
        searchEdit = findView(R.id.edContent);
        historyView = findView(R.id.history_record_view);
        ((ListView) findView(R.id.listView)).setAdapter(adapter);
        // History is read only here, so entries added later by remember appear only when the page
        // is opened again.
        List<HistoryRecord> history = loadHistory();
        historyView.setData(history);
        // Hidden when there is no history, so an empty panel never shows.
        historyView.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initListeners() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning false for other actions lets the
                // default editor behaviour run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(getInputText(searchEdit));
                    return true;
                }
                return false;
            }
        });
        ((ListView) findView(R.id.listView)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StudentEntity student = adapter.getItem(position);
                remember(student);
                open(student.xm, student.xh);
            }
        });
        historyView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item from the history view's own adapter, which must hold
                // HistoryRecord objects for this cast to succeed.
                HistoryRecord record = (HistoryRecord) parent.getAdapter().getItem(position);
                open(record.xm, record.xh);
            }
        });
    }

    private void search(String keyword) {
        // Null or empty input only shows a hint and sends nothing.
        if (TextUtils.isEmpty(keyword)) {
            showShortToast("请输入学生的姓名或学号");
            return;
        }
        requester.setStudentCallback(new ListCallback2<StudentEntity>(StudentEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<StudentEntity> students, Object tag) {
                // Replaces the list with the results and hides the history even when nothing is
                // found, so the page shows an empty list plus a toast.
                adapter.setData(students);
                historyView.setVisibility(View.GONE);
                if (students.isEmpty()) {
                    showShortToast("没有找到学生");
                }
            }
        }).searchStudents(keyword, params);
    }

    /**
     * Both tap handlers go through here, passing studentName and studentId, the same extra keys
     * StudentScoreActivity reads.
     */
    private void open(String name, String studentId) {
        Bundle extra = new Bundle();
        extra.putString("studentName", name);
        extra.putString("studentId", studentId);
        navigate(context, RouteKeys.scoreStudentScore, extra);
    }

    /**
     * 看过的学生放在搜索记录最前，最多记 10 个
     */
    private void remember(StudentEntity student) {
        List<HistoryRecord> history = loadHistory();
        for (int i = history.size() - 1; i >= 0; i--) {
            // Compares on xh and removes every earlier copy of this student.
            if (student.xh.equals(history.get(i).xh)) {
                history.remove(i);
            }
        }
        HistoryRecord record = new HistoryRecord();
        record.xm = student.xm;
        record.xh = student.xh;
        // With history [B, C] and A picked, the list becomes [A, B, C]. Picking B after that gives
        // [B, A, C].
        history.add(0, record);
        // Only the first 10 entries are written, so with 10 stored a new pick drops the oldest,
        // last entry.
        StudentSearchCache.saveSearchHistory(new Gson().toJson(history.subList(0, Math.min(10, history.size()))));
    }

    /**
     * Parses the same way as the delete helper: missing or empty storage yields a fresh empty
     * list.
     */
    private static List<HistoryRecord> loadHistory() {
        String json = StudentSearchCache.loadSearchHistory();
        List<HistoryRecord> history = TextUtils.isEmpty(json) ? null
                : new Gson().<List<HistoryRecord>>fromJson(json, new TypeToken<List<HistoryRecord>>() {
                }.getType());
        return history == null ? new ArrayList<HistoryRecord>() : history;
    }
}
