/*
 * Stores the exam reminders as a JSON list in the "exam_alarms" preferences and schedules one
 * AlarmManager broadcast per reminder. setAlarms cancels every stored alarm, schedules the future
 * ones again from the new exam list and saves that list. The saved localAlarmId is what makes
 * later cancellation possible, because pending builds the PendingIntent with that id as its
 * request code.
 */
package com.pelnevel.android.lyyd.examination.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevel.android.lyyd.examination.entity.ComingExamEntity;
import com.pelnevel.android.lyyd.examination.widget.MyExamAlarmReceiver;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.PrefsBaseStore;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;

import java.util.ArrayList;

/**
 * 考试提醒：本机保存的提醒（到时由 MyExamAlarmReceiver 发通知），以及按即将开始的考试设定闹钟
 */
public class ExamAlarmStore extends PrefsBaseStore {
    private static final String NAME = "exam_alarms";
    private static final Gson gson = new Gson();

    /**
     * With nothing stored, "[]" parses to an empty list.
     */
    public static ArrayList<ComingExamEntity> getAlarms() {
        ArrayList<ComingExamEntity> alarms = gson.fromJson(getPreferences(NAME).getString("alarms", "[]"),
                new TypeToken<ArrayList<ComingExamEntity>>() { }.getType());
        // Guards against Gson returning null, for example when the stored string is "null".
        return alarms == null ? new ArrayList<ComingExamEntity>() : alarms;
    }

    /**
     * The context is not used; the list replaces the stored one through commit.
     */
    public static void saveAlarms(Context context, ArrayList<ComingExamEntity> alarms) {
        getEditor(NAME).putString("alarms", gson.toJson(alarms)).commit();
    }

    /**
     * 换掉原有的闹钟：提醒时间还没到的考试各设一个，编号为其在列表中的位置
     */
    public static void setAlarms(Context context, ArrayList<ComingExamEntity> exams) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Rebuilding each old PendingIntent with the same request code and target lets
        // AlarmManager match and cancel it; the extras do not count in that match.
        for (ComingExamEntity old : getAlarms()) {
            alarmManager.cancel(pending(context, old));
        }
        ArrayList<ComingExamEntity> alarms = new ArrayList<>();
        for (ComingExamEntity exam : exams) {
            // An empty TXSJ gives 0, which is never in the future, so exams without a reminder
            // time are skipped.
            long time = TextUtils.isEmpty(exam.getTXSJ()) ? 0 : DateUtil.parseMillis(DateUtil.DEFAULT_FORMAT, exam.getTXSJ());
            if (time > System.currentTimeMillis()) {
                // Ids count from 1 among the kept exams only. Example: [past, future, future]
                // gives ids 1 and 2.
                exam.setLocalAlarmId(alarms.size() + 1);
                // RTC_WAKEUP fires at wall-clock time and wakes the device.
                alarmManager.set(AlarmManager.RTC_WAKEUP, time, pending(context, exam));
                alarms.add(exam);
            }
        }
        // Only the scheduled exams are saved, so the next call cancels exactly these alarms.
        saveAlarms(context, alarms);
    }

    private static PendingIntent pending(Context context, ComingExamEntity exam) {
        Intent intent = new Intent(context, MyExamAlarmReceiver.class);
        intent.putExtra("xlh", exam.getLocalAlarmId());
        intent.putExtra("coursename", exam.getKMMC());
        // FLAG_UPDATE_CURRENT replaces the extras of a live PendingIntent with the same id, so a
        // reused id carries the new course name.
        return PendingIntent.getBroadcast(context, exam.getLocalAlarmId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
