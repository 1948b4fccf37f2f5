/*
 * Callback contract with three hooks, each taking an app id and a yyid.
 */
package com.pelnevel.android.lyyd.base.analytics.statistics;

public interface StatisticsCallback {
  void recordEvent(String appId, String yyid);

  void recordEventWithActions(String appId, String yyid, String actions);

  void recordAction(String appId, String yyid);
}
