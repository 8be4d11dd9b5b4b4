package com.jalrenix.app.util;

import android.content.Context;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Calendar and date helpers. Times of day are written "HH:mm"; dates "yyyy-MM-dd".
 */
public final class Calendars {
    private static final String TIME_FORMAT = "HH:mm";
    private static final String[] FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "HH:mm:ss", TIME_FORMAT};

    private Calendars() {
    }

    public static Calendar getInstance() {
        return Calendar.getInstance();
    }

    public static Calendar now() {
        return Calendar.getInstance();
    }

    /**
     * The whole text in the given format and time zone (default zone when null), or null.
     */
    private static Date parseStrict(String text, String format, TimeZone timeZone) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        sdf.setLenient(false);
        if (timeZone != null) {
            sdf.setTimeZone(timeZone);
        }
        ParsePosition position = new ParsePosition(0);
        Date date = sdf.parse(text.trim(), position);
        return date != null && position.getIndex() == text.trim().length() ? date : null;
    }

    private static Calendar toCalendar(Date date, TimeZone timeZone) {
        Calendar calendar = timeZone == null ? Calendar.getInstance() : Calendar.getInstance(timeZone);
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Reads a date and time, a date, or a time of day.
     */
    public static Calendar parse(String text) throws ParseException {
        for (String format : FORMATS) {
            Date date = parseStrict(text, format, null);
            if (date != null) {
                return toCalendar(date, null);
            }
        }
        throw new ParseException("Unparseable date: " + text, 0);
    }

    public static Calendar parseTime(String text) throws ParseException {
        return parseTime(text, null);
    }

    /**
     * Reads a time of day "HH:mm" in the given time zone.
     */
    public static Calendar parseTime(String text, TimeZone timeZone) throws ParseException {
        Date date = parseStrict(text, TIME_FORMAT, timeZone);
        if (date == null) {
            throw new ParseException("Unparseable time: " + text, 0);
        }
        return toCalendar(date, timeZone);
    }

    /**
     * Epoch milliseconds as a calendar.
     */
    public static Calendar parseMillis(String text) throws NumberFormatException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(text.trim()));
        return calendar;
    }

    /**
     * The text in the given format, or null when it does not parse.
     */
    public static Calendar parseCalendar(String text, String format) {
        Date date = parseStrict(text, format, null);
        return date == null ? null : toCalendar(date, null);
    }

    /**
     * The text in the first of the formats that reads it, or null.
     */
    public static Date parseDate(String text, String... formats) {
        for (String format : formats) {
            Date date = parseStrict(text, format, null);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /**
     * Today at the given number of seconds after midnight.
     */
    public static Date toDate(Integer secondsOfDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.SECOND, secondsOfDay.intValue());
        return calendar.getTime();
    }

    private static String format(Calendar calendar, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        sdf.setTimeZone(calendar.getTimeZone());
        return sdf.format(calendar.getTime());
    }

    public static String formatTime(Calendar calendar) {
        return format(calendar, TIME_FORMAT);
    }

    public static String formatDateTime(Calendar calendar) {
        return format(calendar, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The date in the pattern, with month and day names of the context's locale.
     */
    public static String formatDate(Context context, Date date, String pattern) {
        Locale locale = context.getResources().getConfiguration().locale;
        return new SimpleDateFormat(pattern, locale == null ? Locale.getDefault() : locale).format(date);
    }
}
