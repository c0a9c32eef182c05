/*
 * Formats and parses dates with SimpleDateFormat and Calendar in the device's default time zone,
 * and builds the plain date strings that the butler code compares. Each method creates its own
 * SimpleDateFormat, so no formatter instance is shared between threads. Every parse helper except
 * parseDateOrNull returns the current time on any exception, while parseDateOrNull returns null.
 * The relative formatters and toMillis treat a value whose decimal form has fewer than 13
 * characters as seconds and multiply it by 1000. The relative formatters then sort the elapsed
 * time into "刚刚", whole minutes, or calendar-based forms.
 */
package butler.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final long SECOND_MILLIS = 1 * 1000;
    public static final long MINUTE_MILLIS = 60 * SECOND_MILLIS;
    public static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    /**
     * Equals 86,400,000. The chain is computed in long arithmetic because SECOND_MILLIS is a long.
     */
    public static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * 格式化日期
     *
     * @param milliseconds
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(long milliseconds) {
        // Locale.CHINA fixes the symbols, while the time zone is still the device default. Every
        // pattern-based formatter here follows the same rule.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(new Date(milliseconds));
    }

    /**
     * 格式化日期
     *
     * @param milliseconds
     * @return yyyy-MM-dd HH:mm
     */
    public static String formatDateMinute(long milliseconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date(milliseconds));
    }

    /**
     * 格式化时间
     *
     * @param milliseconds
     * @return HH:mm
     */
    public static String formatTime(long milliseconds) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return format.format(new Date(milliseconds));
    }

    /**
     * 格式化时间
     *
     * @param milliseconds
     * @return yyyy/MM/dd
     */
    public static String formatSlashDate(long milliseconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        return format.format(new Date(milliseconds));
    }

    /**
     * 格式化时间
     *
     * @param milliseconds
     * @return yyyy年MM月dd日
     */
    public static String formatChineseDate(long milliseconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        return format.format(new Date(milliseconds));
    }

    /**
     * 格式化时间
     *
     * @param milliseconds
     * @return yyyy-MM-dd
     */
    public static String formatIsoDate(long milliseconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(new Date(milliseconds));
    }

    /**
     * 格式化时间
     *
     * @param milliseconds
     * @return yyyy.MM.dd
     */
    public static String formatDotDate(long milliseconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        return format.format(new Date(milliseconds));
    }

    /**
     * 格式化日期
     *
     * @param milliseconds
     * @return yyyy.MM.dd HH:mm:ss
     */
    public static String formatDotDateTime(long milliseconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA);
        return format.format(new Date(milliseconds));
    }

    /**
     * 将毫秒时间戳格式化为yyyy-MM-dd格式的字符串
     *
     * @param milliseconds
     */
    public static String formatDateShort(long milliseconds) {
        // Delegates to formatDate, so the output matches formatIsoDate for the same instant.
        return formatDate(new Date(milliseconds));
    }

    /**
     * 将Date格式化为yyyy-MM-dd格式的字符串
     *
     * @param date
     */
    public static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(date);
    }

    /**
     * 将Date格式化为指定格式的字符串
     *
     * @param date
     * @param pattern
     */
    public static String formatWithPattern(Date date, String pattern) {
        // The SimpleDateFormat constructor throws IllegalArgumentException for an invalid pattern
        // and NullPointerException for a null one. Neither is caught here.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        return format.format(date);
    }

    /**
     * 格式化时间
     *
     * @param milliseconds
     * @return yyyy年MM月dd日
     */
    public static String formatChineseDateSimple(long milliseconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        return format.format(new Date(milliseconds));
    }

    /**
     * 解析日期字符串，若解析失败，则返回当前日期
     *
     * @param dateStr yyyy-MM-dd HH:mm:ss
     */
    public static Date parseDateTime(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            // Parsing is lenient and reads from the start of the string. Text after a matching
            // prefix is ignored, and an out-of-range field rolls over, so month 13 becomes January
            // of the next year.
            return format.parse(dateStr);
        } catch (Exception e) {
            // Any failure, including null input, becomes the current moment, so callers cannot
            // tell a bad string from "now".
            return new Date();
        }
    }

    /**
     * 解析日期字符串，若解析失败，则返回当前日期
     *
     * @param dateStr yyyy年MM月dd日
     */
    public static Date parseChineseDate(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        try {
            return format.parse(dateStr);
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * 解析日期字符串，若解析失败，则返回当前日期
     *
     * @param dateStr yyyy年MM月dd日
     */
    public static Date parseChineseDay(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        try {
            return format.parse(dateStr);
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * 解析日期字符串，若解析失败，则返回当前日期
     *
     * @param dateStr yyyy.MM.dd
     */
    public static Date parseDotDate(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        try {
            return format.parse(dateStr);
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * 解析日期字符串，若解析失败，则返回当前日期
     *
     * @param dateStr yyyy/MM/dd HH:mm
     */
    public static Date parseSlashDateMinute(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
        try {
            return format.parse(dateStr);
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * 解析日期字符串，若解析失败，则返回当前日期
     *
     * @param dateStr yyyy-MM-dd
     */
    public static Date parseIsoDate(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            return format.parse(dateStr);
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * 解析日期字符串(yyyy-MM-dd)，若解析失败，则返回null
     *
     * @param dateStr
     */
    public static Date parseDateOrNull(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            return format.parse(dateStr);
        } catch (Exception e) {
            // Returning null, rather than the current date, lets callers detect a failed parse.
            return null;
        }
    }

    /**
     * 根据生日(yyyy-MM-dd)，计算年龄
     *
     * @param birthday
     */
    public static String getAgeText(String birthday) {
        String ageInfo = "";
        Calendar cal = Calendar.getInstance();
        Calendar birthdayCal = Calendar.getInstance();
        cal.setTime(new Date());
        // An unparseable birthday becomes today through parseIsoDate. Year and month then both
        // work out to 0, and the result is "0个月".
        birthdayCal.setTime(parseIsoDate(birthday));

        int year = cal.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        int birthdayMonth = birthdayCal.get(Calendar.MONTH);
        int birthdayDay = birthdayCal.get(Calendar.DATE);

        // Takes one year off when this year's birthday has not come yet, comparing the month first
        // and then the day of the month.
        if (month < birthdayMonth) {
            year--;
        } else if (month == birthdayMonth) {
            if (day < birthdayDay) {
                year--;
            }
        }

        // Counts months past the last birthday, using zero-based months. For example, with
        // birthday month index 2 day 10 and today month index 5 day 15: 12 - 2 + 5 = 15, no
        // change since 15 >= 10, and 15 % 12 = 3.
        int monthAgeTotal = 12 - birthdayMonth + month;
        if (day < birthdayDay) {
            monthAgeTotal = monthAgeTotal - 1;
        }
        // The remainder turns a full 12 back into 0. For example, with the same month but today's
        // day before the birthday day, the total is 12 - 1 = 11, and the year was already reduced,
        // giving something like "2年11个月".
        monthAgeTotal = monthAgeTotal % 12;

        // When year is 0 or negative, as with a birthday in the future, only the month count is
        // shown.
        if (year > 0 && monthAgeTotal > 0) {
            ageInfo = year + "年" + monthAgeTotal + "个月";
        } else if (year > 0) {
            ageInfo = year + "年";
        } else {
            ageInfo = monthAgeTotal + "个月";
        }

        return ageInfo;
    }

    /**
     * 格式化日期相对当前时间
     *
     * @param dateTimeStamp 要格式化的日期
     */
    public static String formatRelativeTime(long dateTimeStamp) {
        // A positive value with fewer than 13 digits is read as seconds. For example, a 10-digit
        // value is multiplied to 13 digits of milliseconds.
        if (dateTimeStamp > 0 && String.valueOf(dateTimeStamp).length() < 13) {
            dateTimeStamp = dateTimeStamp * 1000;
        }
        long now = System.currentTimeMillis();
        // Zero, negative and future timestamps are set to now, so they print "刚刚".
        if (dateTimeStamp <= 0 || dateTimeStamp > now) {
            dateTimeStamp = now;
        }
        Date date = new Date(dateTimeStamp);
        // The no-argument constructor uses the default locale. Each branch below applies its own
        // pattern before formatting.
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dateYear = calendar.get(Calendar.YEAR);
        // Only the day of the month is compared. Combined with the under-24-hour test at the
        // same-day branch, equal values there mean the same calendar day.
        int datedate = calendar.get(Calendar.DATE);
        calendar.setTime(new Date());
        int nowYear = calendar.get(Calendar.YEAR);
        int nowdate = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int scond = calendar.get(Calendar.SECOND);
        long intervalMilli = now - dateTimeStamp;
        // Up to 60,000 ms prints "刚刚". Up to 3,600,000 ms prints whole minutes, so 150,000 ms
        // gives "2分钟前" and exactly one hour gives "60分钟前".
        if (intervalMilli <= MINUTE_MILLIS) return "刚刚";
        if (intervalMilli <= HOUR_MILLIS) return intervalMilli / MINUTE_MILLIS + "分钟前";
        if (intervalMilli < DAY_MILLIS && datedate == nowdate) {
            dateFormat.applyPattern("HH:mm");
            return dateFormat.format(date);
        }
        // The limit is one day plus the time already passed today, which reaches back to
        // yesterday's midnight. At 08:30:00 the limit is 32.5 hours, so anything since yesterday
        // at 00:00 prints as "昨天 HH:mm".
        if (intervalMilli <= DAY_MILLIS + hour * HOUR_MILLIS + minute * MINUTE_MILLIS + scond * 1000) {
            dateFormat.applyPattern("昨天 HH:mm");
            return dateFormat.format(date);
        }
        // Older times in the current year drop the year. Times in other years print it in full.
        if (nowYear == dateYear) {
            dateFormat.applyPattern("MM-dd HH:mm");
            return dateFormat.format(date);
        }
        dateFormat.applyPattern("yyyy-MM-dd HH:mm");
        return dateFormat.format(date);
    }

    /**
     * 格式化时间戳
     *
     * @param dateTime
     * @return 格式：刚刚，xx分钟前，yyyy.MM.dd HH:mm
     */
    public static String formatRelativeDotDateTimeString(String dateTime) {
        try {
            // A null or non-numeric string makes parseLong throw. The exception is caught and the
            // input is returned unchanged.
            long milliseconds = Long.parseLong(dateTime);
            dateTime = formatRelativeDotDateTime(milliseconds);
        } catch (Exception e) {
            //do nothing
        }
        return dateTime;
    }

    /**
     * 格式化时间戳
     *
     * @param dateTimeStamp
     * @return 格式：刚刚，xx分钟前，yyyy.MM.dd HH:mm
     */
    public static String formatRelativeDotDateTime(long dateTimeStamp) {
        if (dateTimeStamp > 0 && String.valueOf(dateTimeStamp).length() < 13) {
            dateTimeStamp = dateTimeStamp * 1000;
        }
        long now = System.currentTimeMillis();
        if (dateTimeStamp <= 0 || dateTimeStamp > now) {
            dateTimeStamp = now;
        }
        long intervalMilli = now - dateTimeStamp;
        if (intervalMilli <= MINUTE_MILLIS) return "刚刚";
        if (intervalMilli <= HOUR_MILLIS) return intervalMilli / MINUTE_MILLIS + "分钟前";
        Date date = new Date(dateTimeStamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        // Unlike formatRelativeTime, anything older than an hour goes straight to the full dotted
        // date-time, with no yesterday or same-day branch.
        dateFormat.applyPattern("yyyy.MM.dd HH:mm");
        return dateFormat.format(date);
    }

    /**
     * 格式化时间戳
     *
     * @param dateTime
     * @return 格式：刚刚，xx分钟前，MM.dd HH:mm
     */
    public static String formatRelativeMonthDayTimeString(String dateTime) {
        try {
            long milliseconds = Long.parseLong(dateTime);
            dateTime = formatRelativeMonthDayTime(milliseconds);
        } catch (Exception e) {
            //do nothing
        }
        return dateTime;
    }

    /**
     * 格式化时间戳
     *
     * @param dateTimeStamp
     * @return 格式：刚刚，xx分钟前，MM.dd HH:mm
     */
    public static String formatRelativeMonthDayTime(long dateTimeStamp) {
        if (dateTimeStamp > 0 && String.valueOf(dateTimeStamp).length() < 13) {
            dateTimeStamp = dateTimeStamp * 1000;
        }
        long now = System.currentTimeMillis();
        if (dateTimeStamp <= 0 || dateTimeStamp > now) {
            dateTimeStamp = now;
        }
        long intervalMilli = now - dateTimeStamp;
        if (intervalMilli <= MINUTE_MILLIS) return "刚刚";
        if (intervalMilli <= HOUR_MILLIS) return intervalMilli / MINUTE_MILLIS + "分钟前";
        Date date = new Date(dateTimeStamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        // Anything older than an hour shows month, day and time, with no year.
        dateFormat.applyPattern("MM.dd HH:mm");
        return dateFormat.format(date);
    }

    /**
     * 获取距离现在的时间差
     */
    public static long getRemainingMillis(long endTime) {
        long now = System.currentTimeMillis();
        // toMillis lets endTime be given in seconds. An end time at or before now returns 0, so
        // the result is never negative.
        if (toMillis(endTime) > now) {
            return toMillis(endTime) - now;
        }
        return 0;
    }

    /**
     * 将Seconds转化为毫秒
     *
     * @param endTime
     */
    public static long toMillis(long endTime) {
        // Counts the characters of the decimal form, including any minus sign. Values with 13 or
        // more characters pass through unchanged, while a 12-digit value becomes 15 digits.
        if (String.valueOf(endTime).length() < 13) {
            endTime = endTime * 1000;
        }
        return endTime;
    }

    /**
     * 将Seconds转化为毫秒
     *
     * @param endTime
     */
    public static long toMillis(String endTime) {
        // parseLong throws NumberFormatException for null or non-numeric input, and it is not
        // caught here.
        long _endTime = Long.parseLong(endTime);
        return toMillis(_endTime);
    }

    /**
     * 描述：格式化毫秒时间戳为时分秒格式：　HH:mm:ss
     *
     * @param milliseconds 要格式化的毫秒时间戳
     * @return String
     */
    public static String formatHourMinuteSecond(long milliseconds) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        return format.format(new Date(milliseconds));
    }

    /**
     * 获取当天日期，例如 2018-9-13
     */
    public static String getCurrentYMD() {
        Calendar cal = Calendar.getInstance();
        StringBuilder date = new StringBuilder();
        date.append(cal.get(Calendar.YEAR));
        date.append("-");
        // Calendar months start at 0, hence the +1. Month and day are not zero-padded, so
        // single-digit values give a shorter string. This is the exact form ButlerDataManager
        // stores and compares.
        date.append((cal.get(Calendar.MONTH)) + 1);
        date.append("-");
        date.append(cal.get(Calendar.DAY_OF_MONTH));

        return date.toString();
    }

    /**
     * 获取当前时间
     */
    public static String getCurrentHMS() {
        return formatHourMinuteSecond(System.currentTimeMillis());
    }

    /**
     * 根据当前时间转换时间戳
     */
    public static long getCurrentHMSStamp() {
        SimpleDateFormat formatter = null;
        Date date = null;
        long dateL = 0;
        try {
            formatter = new SimpleDateFormat("HH:mm:ss");
            // The parsed string has no date part, so the result falls on 1970-01-01 in the default
            // zone. The seconds value is therefore the time of day minus the zone's UTC offset, so
            // in a zone eight hours ahead 08:00:00 gives 0.
            date = formatter.parse(getCurrentHMS());
            //1970年1月1日 00:00:00 至此 date所经历的秒数
            dateL = date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Stays 0 if parsing fails.
        return dateL;
    }

    /**
     * 根据日期换算星期(只能是年月日)
     *
     * @param dateStr
     */
    public static String getChineseWeekday(String dateStr) {
        SimpleDateFormat date = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar cal = Calendar.getInstance();
        try {
            // If parsing fails, cal keeps the current time, so the weekday returned is today's.
            cal.setTime(date.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String strCalendar = "";
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Exactly one branch matches, so the
        // result is a single character.
        if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
            strCalendar += "日";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
            strCalendar += "一";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
            strCalendar += "二";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
            strCalendar += "三";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
            strCalendar += "四";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
            strCalendar += "五";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
            strCalendar += "六";
        }
        return strCalendar;
    }

    public static StringBuilder getCurYMD() {
        StringBuilder buffer = new StringBuilder();
        Calendar cal = Calendar.getInstance();
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DAY_OF_MONTH);
        // Slash-separated, with the month shifted from zero-based and no zero padding.
        buffer.append(y).append("/").append(m + 1).append("/").append(d);
        return buffer;
    }

    public static String getCurrHourMin() {
        StringBuilder buffer = new StringBuilder();
        Calendar cal = Calendar.getInstance();
        buffer.append(cal.get(Calendar.HOUR_OF_DAY)).append(":").append(cal.get(Calendar.MINUTE));
        // Only the hour gets a leading zero, and the minute is never padded. At 9:05 the buffer
        // reads "9:5" and then becomes "09:5".
        if (cal.get(Calendar.HOUR_OF_DAY) < 10) {
            buffer.insert(0, 0);
        }
        return buffer.toString();
    }


    /**
     * 将毫秒时间戳格式化为MM月dd日HH:mm格式的字符串
     *
     * @param date
     */
    public static String formatMonthDayTime(long date) {
        // Takes milliseconds, despite the parameter name date.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日HH:mm", Locale.CHINA);
        return format.format(new Date(date));
    }

    /**
     * 格式化日期
     *
     * @param milliseconds
     * @return HH:mm
     */
    public static String formatHourMinuteShort(long milliseconds) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return format.format(new Date(milliseconds));
    }

    /**
     * 格式化日期
     *
     * @param milliseconds
     * @return MM-dd HH:mm
     */
    public static String formatShortDateTime(long milliseconds) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date(milliseconds));
    }

    /**
     * 解析日期字符串，若解析失败，则返回当前日期
     *
     * @param dateStr yyyy/MM/dd HH:mm:ss
     */
    public static Date parseSlashDateTime(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
        try {
            return format.parse(dateStr);
        } catch (Exception e) {
            // Like the other parse helpers, falls back to the current moment on null or malformed
            // input.
            return new Date();
        }
    }
}
