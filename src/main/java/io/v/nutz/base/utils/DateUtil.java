/*
 * Formats the current time as a date-time string for stored timestamps.
 */
package io.v.nutz.base.utils;

import org.nutz.lang.Times;

public class DateUtil {

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getDate() {
        return Times.sDT(Times.now());
    }
}
