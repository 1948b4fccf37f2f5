/*
 * Handles an exam reminder alarm broadcast. It reads the alarm id ("xlh") and course name from the
 * intent and finds the stored reminder with both values equal. It posts a notification only if
 * that reminder's time is less than 30 minutes in the past, then removes the reminder from
 * ExamAlarmStore and saves the list. The notification opens the launch intent when the app is not
 * alive and ExamListActivity otherwise.
 */
package com.pelnevel.android.lyyd.examination.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.examination.R;
import com.pelnevel.android.lyyd.examination.alarm.ExamAlarmStore;
import com.pelnevel.android.lyyd.examination.entity.ComingExamEntity;
import com.pelnevel.android.lyyd.examination.view.ExamListActivity;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.NotificationConstant;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.broadcastreceiver.CommomAlarmReceiver;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/*
 * 我的考试定时器广播接收者
 */
public class MyExamAlarmReceiver extends CommomAlarmReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.log(26, "MyExamAlarmReceiver");
		int localAlarmId = intent.getIntExtra("xlh", -1);
		String kmmc = intent.getStringExtra("coursename");
		// Stops only when the app is in the background and no id came with the intent; in the
		// foreground a missing id of -1 goes on, but then it matches only stored entries whose id
		// is -1.
		if (!OnForeground() && localAlarmId == -1) {
			return;
		}
		ArrayList<ComingExamEntity> comingExams = ExamAlarmStore.getAlarms();
		for (ComingExamEntity item : comingExams) {
			// A null course name never matches, so such a broadcast changes nothing.
			if (localAlarmId == item.getLocalAlarmId() && kmmc != null && kmmc.equals( item.getKMMC() )) {
				// 组织推送消息，进行消息推送，并在alarm中移除该推送内容
				String notificationTitle = context.getResources().getString(R.string.examination_my_exam_noticetitle) + getAlarmTitle(context, Integer.parseInt(item.getTXLX()));
				String tickerText = context.getResources().getString(R.string.examination_my_exam_noticeinfo1)
						+ item.getKMMC() + context.getResources().getString(R.string.examination_my_exam_noticeinfo2);
				String text = tickerText;
				
				try {
					// A parse failure is caught below and the entry is still removed, so a bad
					// time drops the reminder without a notification.
					Date examDate = DateUtil.DEFAULT_FORMAT.parse(item.getTXSJ());
					// 提醒时间早于当前时间半小时以上时不显示通知
					if (!TextUtils.isEmpty(item.getTXSJ()) && examDate != null && isRecent(examDate)) {
						sendNotification(context, notificationTitle, text, tickerText);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The break must follow the removal, because continuing the for-each over the
				// modified list would throw ConcurrentModificationException.
				comingExams.remove(item);
				ExamAlarmStore.saveAlarms(context, comingExams);
				break;
			}
		}
	}
	
	/**
	 * 判断提醒时间是否最近
	 */
	private boolean isRecent(Date examBeginTime) {
		// The cutoff is now minus 30 minutes; for example, at 10:00 the cutoff is 9:30, so a 9:45
		// reminder is shown and a 9:15 one is skipped.
		Calendar examBeginStamp = Calendar.getInstance();
		examBeginStamp.clear();
		examBeginStamp.setTime(new Date(System.currentTimeMillis()));
		examBeginStamp.add(Calendar.MINUTE, -30);
		
		return examBeginStamp.getTime().getTime() < examBeginTime.getTime();
	}

	/*
	 * 获取提醒标题类型 （1：一小时前'2：两小时前'3：一天前'4：三天前）
	 */
	private String getAlarmTitle(Context context, int alarmType) {
		String alarmTitle = "";
		switch (alarmType) {
		case 1:
			alarmTitle = context.getResources().getString(R.string.examination_my_alarmtime_noticetitleonehour);
			break;
		case 2:
			alarmTitle = context.getResources().getString(R.string.examination_my_alarmtime_noticetitletwohour);
			break;
		case 3:
			alarmTitle = context.getResources().getString(R.string.examination_my_alarmtime_noticetitleoneday);
			break;
		case 4:
			alarmTitle = context.getResources().getString(R.string.examination_my_alarmtime_noticetitlethreeday);
			break;
		default:
			alarmTitle = "";
			break;
		}
		return alarmTitle;
	}
	
	/**
	 * 推送考试消息
	 */
	private void sendNotification(Context context, String notificationTitle, String text, String tickerText) {
		if (!isAppAlive(context)) {
			showNotification(context, getLaunchIntent(context), notificationTitle, text, tickerText, NotificationConstant.getNotificationId());
		} else {
			showNotification(context, getActivityIntent(context, ExamListActivity.class), notificationTitle, text, tickerText, NotificationConstant.getNotificationId());
		}
	}
}
