/*
 * Checks TimeUtil's countdown split and time-ago text against fixed offsets from now, and that
 * date strings are read as GMT+8.
 */
package com.brateRa.shop.utils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.*;

/** TimeUtil: the hot tab's countdown text and the time-ago text (31-day months, 372-day years, GMT+8 strings). */
public class TimeUtilTest {
    private static final long MINUTE = 60000L, DAY = 86400000L;

    @Test
    public void countdownAndTimeAgo() {
        // 1,799,000 ms is 29 min 59 s, giving 00, 29, 59; 999 ms rounds down to all zeros.
        assertEquals(Arrays.asList("00", "29", "59"), TimeUtil.getCountdownDesc(1800000L - 1000));
        assertEquals(Arrays.asList("00", "00", "00"), TimeUtil.getCountdownDesc(999));

        assertEquals("刚刚", ago(30 * 1000));
        // A time one day in the future gives the same text as 30 seconds ago.
        assertEquals("刚刚", ago(-DAY));
        assertEquals("5分钟前", ago(5 * MINUTE + 10));
        assertEquals("2天前", ago(2 * DAY + MINUTE));
        assertEquals("30天前", ago(30 * DAY + MINUTE));
        assertEquals("1个月前", ago(60 * DAY));
        // Months are days / 31, so 365 / 31 = 11 and 60 / 31 = 1; years are days / 372, so 373
        // days is one year.
        assertEquals("11个月前", ago(365 * DAY));
        assertEquals("1年前", ago(373 * DAY));
        assertNull(TimeUtil.getTimeFormatText((Date) null));

        // strings are read as Beijing time, whatever the device's zone
        SimpleDateFormat beijing = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        beijing.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        TimeZone zone = TimeZone.getDefault();
        // The default zone is moved away from GMT+8 and restored in finally, so other tests keep
        // their zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            assertEquals("3小时前", TimeUtil.getTimeFormatText(beijing.format(new Date(System.currentTimeMillis() - 3 * 60 * MINUTE - MINUTE))));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static String ago(long millis) {
        return TimeUtil.getTimeFormatText(new Date(System.currentTimeMillis() - millis));
    }
}
