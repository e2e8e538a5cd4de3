/*
 * Wraps Calendar's instant and field calls in Joda-style names. Comparisons go by epoch
 * milliseconds. All arithmetic runs through withFieldAdded, which adds to a fresh instance built
 * from this one's milliseconds.
 */
package com.sylara.app.utils.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A calendar in the device's time zone with the Joda-style calls the older code makes. The
 * plus/minus/with calls return a changed copy and leave this one as it is.
 */
public class DateTime extends GregorianCalendar {

    public DateTime() {
    }

    public static DateTime now() {
        return new DateTime();
    }

    /**
     * The new instance has the default zone and locale, so only the instant is carried over.
     */
    public static DateTime getInstance(long millis) {
        DateTime dateTime = new DateTime();
        dateTime.setTimeInMillis(millis);
        return dateTime;
    }

    public long getMillis() {
        return getTimeInMillis();
    }

    public int getYear() {
        return get(Calendar.YEAR);
    }

    public int getDayOfMonth() {
        return get(Calendar.DAY_OF_MONTH);
    }

    public boolean isAfter(DateTime other) {
        return getMillis() > other.getMillis();
    }

    public boolean isBefore(DateTime other) {
        return getMillis() < other.getMillis();
    }

    public boolean isBeforeNow() {
        return getMillis() < System.currentTimeMillis();
    }

    /**
     * Calendar.add carries into larger fields: plusDays(1) on 31 January gives 1 February, and
     * minusMinutes(5) at 00:02 gives 23:57 of the day before.
     */
    public DateTime withFieldAdded(int field, int amount) {
        DateTime dateTime = getInstance(getMillis());
        dateTime.add(field, amount);
        return dateTime;
    }

    public DateTime plusDays(int days) {
        return withFieldAdded(Calendar.DAY_OF_MONTH, days);
    }

    public DateTime plusMinutes(int minutes) {
        return withFieldAdded(Calendar.MINUTE, minutes);
    }

    public DateTime minusMinutes(int minutes) {
        return withFieldAdded(Calendar.MINUTE, -minutes);
    }

    public String toString(String format) {
        return new SimpleDateFormat(format).format(getTime());
    }
}
