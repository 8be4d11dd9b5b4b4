/*
 * Represents a time of day as hours and minutes, dropping seconds, and converts it to and from
 * seconds since midnight. Ordering compares that seconds count. Equality compares hours and
 * minutes, and hashCode packs them as hours*100+minutes, so 13:05 hashes to 1305.
 */
package com.jalrenix.app.skills.variables.types;

import com.jalrenix.app.util.Calendars;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class Time implements Comparable {

    private static final int SECONDS_IN_MINUTE = 60;
    private static final int MINUTES_IN_HOUR = 60;
    private static final int HOURS_IN_DAY = 24;
    private int hours;
    private int minutes;
    /**
     * Evaluates to 86400.
     */
    public static final long SECONDS_IN_DAY = SECONDS_IN_MINUTE * MINUTES_IN_HOUR * HOURS_IN_DAY;

    public Time(long seconds) {
        setTotalSeconds(seconds);
    }

    public Time(Calendar cal) {
        this.hours = cal.get(Calendar.HOUR_OF_DAY);
        this.minutes = cal.get(Calendar.MINUTE);
    }

    /**
     * Values are stored without range checks or normalization.
     */
    public Time(int hours, int minutes) {
        this.hours = hours;
        this.minutes = minutes;
    }

    public long getTotalSeconds() {
        int minutes = this.minutes + this.hours * MINUTES_IN_HOUR;
        // 01:01 gives 61 minutes, which is 3660 seconds; the product is computed in int and then
        // widened.
        long seconds = minutes * SECONDS_IN_MINUTE;
        return seconds;
    }

    /**
     * Leftover seconds are dropped and hours wrap at 24: 90061 seconds gives 1501 minutes, then 25
     * % 24 = 1 hour and 1501 % 60 = 1 minute, so 01:01.
     */
    public void setTotalSeconds(long seconds) {
        int totalMinutes = (int) (seconds / SECONDS_IN_MINUTE);
        int hours = (totalMinutes / MINUTES_IN_HOUR) % HOURS_IN_DAY;
        int minutes = (totalMinutes) % MINUTES_IN_HOUR;
        this.hours = hours;
        this.minutes = minutes;
    }

    public Date getDate() {
        Calendar cal = Calendar.getInstance();
        // Year, month and day are set to 0, so only the hour and minute of the resulting Date
        // carry meaning.
        cal.set(0, 0, 0, hours, minutes, 0);
        return cal.getTime();
    }

    public String toString() {
        // 9 hours and 5 minutes format as "09:05".
        return String.format("%02d:%02d", hours, minutes);
    }

    /**
     * Tries Calendars.parse first, then reads the whole text as seconds since midnight, so a
     * number the first parse rejects, such as 3600, gives 01:00. Returns null when both attempts
     * fail; the text is not trimmed, so surrounding spaces make the numeric fallback fail.
     */
    public static Time fromString(String untrimmedStringValue) {
        try {
            Calendar cal = Calendars.parse(untrimmedStringValue);
            if (cal != null)
                return new Time(cal);
        } catch (ParseException e) {
            // not a time format, try an absolute time in seconds
        }
        Time time = null;
        try {
            time = new Time(Long.parseLong(untrimmedStringValue));
        } catch (NumberFormatException e2) {
            // not a number either
        }
        return time;
    }

    public int compareTo(Time another) {
        long thisSeconds = this.getTotalSeconds();
        long anotherSeconds = another.getTotalSeconds();
        long difference = thisSeconds - anotherSeconds;
        if (difference == 0)
            return 0;
        // Returns only the sign, so callers get -1, 0 or 1 rather than the long difference.
        return (difference > 0) ? 1 : -1;
    }

    @Override
    public int compareTo(Object o) {
        return compareTo((Time) o);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Time))
            return false;
        Time another = (Time) o;
        return this.hours == another.hours && this.minutes == another.minutes;

    }

    @Override
    public int hashCode() {
        return this.hours * 100 + this.minutes;
    }
}
