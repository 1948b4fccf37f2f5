/*
 * Stand-in for the Baidu speech recognizer's event description (not served by any registry).
 */
package com.baidu.aip.asrwakeup3.core.recog;

/**
 * This carries nothing here, unlike Baidu's, which holds the event's results.
 */
public class RecogResult {
}
