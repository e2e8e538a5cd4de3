/*
 * Sorts a timestamp into a recency range relative to now and formats it to suit that range. The
 * from and simpleFrom methods compute the range once and keep the date, the range and the
 * formatted text together.
 */
package com.sylara.app.utils;

import com.sylara.app.R;
import com.sylara.app.utils.date.DateTime;

import org.joda.time.Period;

public final class DatePeriod {
    private final DateTime date;
    private final Range range;
    private final String dateString;

    private DatePeriod(DateTime date, Range range, String dateString) {
        this.date = date;
        this.range = range;
        this.dateString = dateString;
    }

    public String getDateString() {
        return dateString;
    }

    /**
     * In the simple form only Today gets a time alone; every older range gets month, day and time.
     */
    public static DatePeriod simpleFrom(DateTime date) {
        Range range = getDateRange(date);
        return new DatePeriod(date, range, getDateStringSimple(date, range));
    }

    public static DatePeriod from(DateTime date) {
        Range range = getDateRange(date);
        return new DatePeriod(date, range, getDateString(date, range));
    }

    /**
     * The full form shows the time for today, a "yesterday" label, the weekday within a week, and
     * month and day beyond that.
     */
    public static String getDateString(DateTime date, Range range) {
        switch (range) {
            case None:
                return "";
            case Today:
                return date.toString(Strings.getTimeFormat());
            case Yesterday:
                return Strings.getText(R.string.yesterday_cap);
            case Week:
                return date.toString(Strings.getShortWeekdayFormat());
            default:
                return date.toString(Strings.getShortMonthAndDayFormat());
        }
    }

    public static String getDateStringSimple(DateTime date, Range range) {
        switch (range) {
            case None:
                return "";
            case Today:
                return date.toString(Strings.getTimeFormat());
            default:
                return date.toString(Strings.getShortMonthAndDayTimeFormat());
        }
    }

    public static Range getDateRange(DateTime date) {
        if (date == null)
            return Range.None;

        DateTime now = DateTime.now();
        // A future date gives negative fields, so it skips the first two tests and lands in the
        // calendar-day check.
        Period period = new Period(date.getMillis(), now.getMillis());
        // Whole years and months are not folded into weeks by the standard period type
        if (period.getYears() > 0 || period.getMonths() > 0 || period.getWeeks() > 0)
            return Range.MoreThanWeek;

        int days = period.getDays();
        if (days > 1)
            return Range.Week;
        else if (days == 1)
            return Range.Yesterday;
        else {
            // Here days is 0 or less. The calendar decides, because under 24 hours can cross
            // midnight: a date at 23:00 seen at 09:00 the next day is 10 hours back, so days is 0,
            // but the days of the month differ, so the result is Yesterday.
            int dayOfMonth = date.getDayOfMonth();
            int todayDayOfMonth = now.getDayOfMonth();
            if (dayOfMonth == todayDayOfMonth) {
                return Range.Today;
            } else {
                return Range.Yesterday;
            }
        }
    }

    public enum Range {
        None,
        Today,
        Yesterday,
        Week,
        MoreThanWeek;

        /**
         * Comparison follows declaration order, so None is the newest and MoreThanWeek the oldest;
         * for example, Week.isOlderThan(Today) is true.
         */
        public boolean isOlderThan(Range range) {
            return this.ordinal() > range.ordinal();
        }
    }
}
