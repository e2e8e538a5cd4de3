/*
 * Wraps a Gregorian calendar pinned to UTC, so field getters and formatting read the same instant
 * in UTC whatever the device zone is; instances come from the constructor, now() or
 * getInstance(millis).
 */
package com.sylara.core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateTime extends GregorianCalendar {

    private static final TimeZone timeZone = TimeZone.getTimeZone("UTC");

    public DateTime() {
        super(timeZone);
    }

    public static DateTime now() {
        return new DateTime();
    }

    public static DateTime getInstance(long millis) {
        DateTime dateTime = new DateTime();
        dateTime.setTimeZone(timeZone);
        dateTime.setTimeInMillis(millis);
        return dateTime;
    }

    public long getMillis() {
        return getTimeInMillis();
    }
    public int getYear(){
        return get(Calendar.YEAR);
    }
    /**
     * Returns the seconds field within the minute, 0 to 59, not a total count of seconds.
     */
    public int getSeconds(){return get(Calendar.SECOND);}

    public String toString(String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        df.setTimeZone(timeZone);
        return df.format(getTime());
    }

    @Override
    public String toString() {
        // For example the instant at 0 millis formats as 01.01.70 00:00.
        return toString("dd.MM.yy HH:mm");
    }

}
