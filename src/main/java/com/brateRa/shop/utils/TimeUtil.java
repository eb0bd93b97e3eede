/*
 * Formats times for display in GMT+8. It gives relative "ago" labels from a date string or a Date,
 * zero-padded hour, minute and second parts for a countdown, and today's date as yyyy-MM-dd.
 */
package com.brateRa.shop.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

    /**
     * Thirty-one days in milliseconds. The year constant below is twelve of these (372 days), so
     * month and year labels are approximate.
     */
    private static final long month = 2678400000L;
    private static final long day = 86400000L;
    private static final long hour = 3600000L;
    private static final long minute = 60000L;
    private static String format;
    /**
     * Parses with the shared format field, which is set to yyyy-MM-dd HH:mm:ss when unset. Input
     * that cannot be parsed is returned unchanged.
     */
    public static String getTimeFormatText(String time) {
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINESE);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        try {
            return getTimeFormatText(sdf.parse(time));
        } catch (Exception e) {
            return time;
        }
    }

    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        // Buckets are checked largest first with strict comparisons. 25 hours (90,000,000 ms)
        // gives "1天前", exactly one minute gives "刚刚", and a future date's negative diff also gives
        // "刚刚".
        long diff = (new Date()).getTime() - date.getTime();
        if (diff > year) {
            return (diff/year) + "年前";
        } else if (diff > month) {
            return (diff / month) + "个月前";
        } else if (diff > day) {
            return (diff / day) + "天前";
        } else if (diff > hour) {
            return (diff / hour) + "小时前";
        } else if (diff > minute) {
            return (diff / minute) + "分钟前";
        } else {
            return "刚刚";
        }
    }

    private static final long year = 32140800000L;

    /**
     * Hours are not wrapped at 24. 3,723,000 ms gives ["01","02","03"], and 90,000,000 ms gives
     * ["25","00","00"].
     */
    public static List<String> getCountdownDesc(long diff) {
        List<String> result = new ArrayList<>();
        String h = getTimeDesc(diff / hour);
        diff %= hour;
        String m = getTimeDesc(diff / minute);
        diff %= minute;
        String s = getTimeDesc(diff / 1000);
        result.add(h);
        result.add(m);
        result.add(s);
        return result;
    }

    private static String getTimeDesc(long time) {
        if (time < 10) {
            return "0" + time;
        } else {
            return String.valueOf(time);
        }
    }

    public static String getCurrentDay() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date d = new Date();
        d.setTime(System.currentTimeMillis());
        return sdf.format(d);
    }
}
