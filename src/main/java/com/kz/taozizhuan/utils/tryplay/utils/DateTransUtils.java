/*
 * Truncates a timestamp to midnight of its day in the device's default time zone.
 */
package com.kz.taozizhuan.utils.tryplay.utils;

import java.util.Calendar;

/**
 * 时间转换
 */
public class DateTransUtils {

    /**
     * 获取当天零点的时间戳(毫秒)
     */
    public static long getZeroClockTimestamp(long timeMillis) {
        // Calendar.getInstance uses the default time zone, so the same instant can map to
        // different midnights on devices in different zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
