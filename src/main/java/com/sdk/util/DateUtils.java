/*
 * Compares calendar year and day of year in the given zone: 23:59 and 00:01, two minutes apart,
 * are different days, and the same date in different years differs too.
 */
package com.sdk.util;

import java.util.Calendar;
import java.util.TimeZone;

public class DateUtils {

    //两个时间在该时区是否为同一天
    public static boolean isSameDay(long time1, long time2, TimeZone zone) {
        Calendar c1 = Calendar.getInstance(zone);
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance(zone);
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
