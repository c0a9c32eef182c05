/*
 * Converts between date strings, Date objects and display text, relying on butler.util.DateUtils
 * for parsing and the default date-time format. getRemainingDays chains parseDate,
 * getRemainingTime and a round-up division. getDaysLeft only turns that count into text, so an
 * unparseable end time counts down from the current time and yields 0.
 */
package com.quarinex.socialeb.util;

import android.text.TextUtils;

import butler.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具，格式与解析沿用 butler.util.DateUtils
 */
public class DateUtil {

    private static final long DAY_MILLIS = DateUtils.DAY_MILLIS;

    /** yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd；解析失败返回当前时间 */
    public static Date parseDate(String date) {
        // Trimmed input of ten characters or fewer is tried as a date-only value first. Null
        // input, longer input and a failed short parse all fall through to the date-time parser.
        if (date != null && date.trim().length() <= 10) {
            Date d = DateUtils.parseDateOrNull(date.trim());
            if (d != null) {
                return d;
            }
        }
        return DateUtils.parseDateTime(date);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDateTime(long milliseconds) {
        return DateUtils.formatDateTime(milliseconds);
    }

    /** 发布时间（秒或毫秒） */
    public static String formatTime(long time) {
        return DateUtils.formatDateTime(DateUtils.toMillis(time));
    }

    /** 月份显示为“M月” */
    public static String formatMonth(String month) {
        if (TextUtils.isEmpty(month)) {
            return "";
        }
        // Only the last two digits count: "2024-05" gives digits "202405", then "05", then "5月".
        // Input with fewer than two digits is returned unchanged.
        String digits = month.replaceAll("\\D", "");
        if (digits.length() < 2) {
            return month;
        }
        return Integer.parseInt(digits.substring(digits.length() - 2)) + "月";
    }

    /** 距结束时间的毫秒数，已过为 0 */
    public static long getRemainingTime(long endMillis) {
        return Math.max(0, endMillis - System.currentTimeMillis());
    }

    /** 距 endTime（yyyy-MM-dd HH:mm:ss）剩余天数，不足一天按一天，已过为 0 */
    public static int getRemainingDays(String endTime) {
        long left = getRemainingTime(parseDate(endTime).getTime());
        // Rounds up. With a day of D ms, 1 ms left gives 1, exactly D gives 1, D + 1 gives 2, and
        // 0 gives 0.
        return (int) ((left + DAY_MILLIS - 1) / DAY_MILLIS);
    }

    public static String getDaysLeft(String endTime) {
        return String.valueOf(getRemainingDays(endTime));
    }
}
