/*
 * Converts between date strings, Date and Calendar values using SimpleDateFormat patterns. Each
 * call builds a new formatter, so no formatter is shared between threads, and the default locale
 * and time zone apply.
 */
package com.quarinex.socialeb.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * Parses with the source pattern, then reformats with the target; input that does not match
     * throws ParseException.
     */
    public static String formatDateString(String date, String fromFormat, String toFormat) throws ParseException {
        Date tmpDate = new SimpleDateFormat(fromFormat).parse(date);
        return new SimpleDateFormat(toFormat).format(tmpDate);
    }

    public static Date parseDate(String date, String patten) throws ParseException {
        return new SimpleDateFormat(patten).parse(date);
    }

    public static String formatDate(Date date, String patten) throws ParseException {
        return new SimpleDateFormat(patten).format(date);
    }

    public static String formatCalendar(Calendar calendar, String patten) throws ParseException {
        return new SimpleDateFormat(patten).format(calendar.getTime());
    }
}
