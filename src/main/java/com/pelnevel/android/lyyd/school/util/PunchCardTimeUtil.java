/*
 * Tests whether the current clock time falls inside a check-in window.
 */
package com.pelnevel.android.lyyd.school.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 签到时段（"HH:mm"）
 */
public class PunchCardTimeUtil {

    /**
     * 现在是否在 start 到 end 之间；时段不完整时为否
     */
    public static boolean isInPunchCardPeriod(String start, String end) {
        if (start == null || end == null || start.isEmpty() || end.isEmpty()) {
            return false;
        }
        String now = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        // Plain string comparison works because both sides are zero-padded "HH:mm": at 08:30,
        // "08:30" lies between "08:00" and "09:00". Both ends count, and a window whose start is
        // after its end, such as "22:00" to "06:00", never matches.
        return now.compareTo(start) >= 0 && now.compareTo(end) <= 0;
    }
}
