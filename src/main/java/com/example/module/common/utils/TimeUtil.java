package com.example.module.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them ("yyyy-MM-dd HH:mm:ss") and durations.
 */
public class TimeUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getNowTime() {
        return getNowTime(PATTERN);
    }

    public static String getNowTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** Whole calendar days from the first date to the second (dates as "yyyy-MM-dd..."). */
    public static int daysBetween(String from, String to) {
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            long start = day.parse(from).getTime();
            long end = day.parse(to).getTime();
            return (int) Math.round((end - start) / 86400000.0);
        } catch (ParseException | NullPointerException e) {
            return Integer.MAX_VALUE;
        }
    }

    /** Minutes as "h:mm". */
    public static String m2HM(int minutes) {
        return String.format(Locale.CHINA, "%d:%02d", minutes / 60, minutes % 60);
    }
}
