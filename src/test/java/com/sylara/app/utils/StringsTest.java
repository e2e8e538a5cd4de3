/*
 * Checks the Strings helpers that turn times, distances and intervals into display text, using
 * DateTime values set relative to the current clock. Each offset sits well inside its range, such
 * as five hours and one minute or a day and an hour, so the moment a test runs doesn't tip a case
 * across a boundary.
 */
package com.sylara.app.utils;

import static org.junit.Assert.assertEquals;

import com.sylara.app.utils.date.DateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StringsTest {
    /**
     * Millisecond constants, so offsets read as 45 * MINUTE.
     */
    private static final long MINUTE = TimeUnit.MINUTES.toMillis(1);
    private static final long HOUR = TimeUnit.HOURS.toMillis(1);
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    /**
     * The DateTime that lies the given number of milliseconds before now.
     */
    private static DateTime ago(long millis) {
        return DateTime.getInstance(System.currentTimeMillis() - millis);
    }

    @Test
    public void dateTextGoesFromNowToMinutesHoursDaysAndADate() {
        // A null date gives "-".
        assertEquals("-", Strings.getDateText(null, "dd MMM yyyy"));
        // Up to the online interval (30 minutes by default) it is "now".
        assertEquals("Now", Strings.getDateText(ago(10 * MINUTE), "dd MMM yyyy"));
        assertEquals("45 min ago", Strings.getDateText(ago(45 * MINUTE), "dd MMM yyyy"));
        assertEquals("5 h ago", Strings.getDateText(ago(5 * HOUR + MINUTE), "dd MMM yyyy"));
        assertEquals("yesterday", Strings.getDateText(ago(DAY + HOUR), "dd MMM yyyy"));
        assertEquals("3 days ago", Strings.getDateText(ago(3 * DAY + HOUR), "dd MMM yyyy"));

        // From a week on it is a date, with the year only when it is not this year's.
        DateTime tenDaysAgo = ago(10 * DAY);
        // The expected text uses the same year rule, so the case passes all year, including early
        // in a year, when ten days ago falls in the previous one.
        String format = tenDaysAgo.getYear() == DateTime.now().getYear() ? "d MMM" : "dd MMM yyyy";
        assertEquals(new SimpleDateFormat(format).format(tenDaysAgo.getTime()),
                Strings.getDateText(tenDaysAgo, "dd MMM yyyy"));
        // A month ago holds no whole week, and is a date as well.
        DateTime monthAgo = ago(32 * DAY);
        format = monthAgo.getYear() == DateTime.now().getYear() ? "d MMM" : "dd MMM yyyy";
        assertEquals(new SimpleDateFormat(format).format(monthAgo.getTime()),
                Strings.getDateText(monthAgo, "dd MMM yyyy"));
    }

    @Test
    public void agoTextCountsYearsMonthsAndWeeks() {
        // 8 days hold one whole week, 15 days hold two, and 400 days are more than a year.
        assertEquals("Last week", Strings.getAgoText(ago(8 * DAY)));
        assertEquals("2 weeks ago", Strings.getAgoText(ago(15 * DAY)));
        assertEquals("Last year", Strings.getAgoText(ago(400 * DAY)));
        assertEquals("Active 5 h ago", Strings.getActiveText(ago(5 * HOUR + MINUTE)));
    }

    @Test
    public void distanceIsInKilometresWithAThinSpaceBetweenThousands() {
        assertEquals("", Strings.getDistanceText(-1));
        assertEquals("0.5 km", Strings.getDistanceText(300));
        assertEquals("12.3 km", Strings.getDistanceText(12_345));
        // 12_345 gives 12.3 km, so the input is in metres; 1_234_567 rounds to 1235 km, and the
        // thousands are split by U+2009, a thin space.
        assertEquals("1\u2009235 km", Strings.getDistanceText(1_234_567));
    }

    @Test
    public void daysLeftRoundUpAndTheLastDayIsNamed() {
        long now = System.currentTimeMillis();
        // Exactly two days gives 2; one millisecond more rounds up to 3; less than a day gives the
        // last-day text.
        assertEquals("2 d", Strings.getDaysLeft(now, now + 2 * DAY, RuntimeEnvironment.getApplication()));
        assertEquals("3 d", Strings.getDaysLeft(now, now + 2 * DAY + 1, RuntimeEnvironment.getApplication()));
        assertEquals("Last day", Strings.getDaysLeft(now, now + HOUR, RuntimeEnvironment.getApplication()));
    }

    @Test
    public void timeIntervalKeepsTheFirstNonEmptyUnits() {
        long start = 0;
        // Here 1 day, 0 hours, 5 minutes and 7 seconds with 2 units keeps "1 day 5 minutes": the
        // empty hours are skipped, not counted, and the seconds drop off.
        long end = DAY + 5 * MINUTE + 7_000;
        assertEquals("1 day 5 minutes", Strings.getTimeIntervalString(start, end, RuntimeEnvironment.getApplication(), 2));
        // With 3 units all of 2 h, 1 min and 3 s are kept, and the single minute is written in the
        // singular.
        assertEquals("2 hours 1 minute 3 seconds", Strings.getTimeIntervalString(start, 2 * HOUR + MINUTE + 3_000, RuntimeEnvironment.getApplication(), 3));
    }
}
