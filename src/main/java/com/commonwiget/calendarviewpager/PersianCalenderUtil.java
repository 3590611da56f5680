/*
 * Converts dates to and from a day number. Gregorian conversions go through a UTC
 * GregorianCalendar; Persian ones walk whole years from the base day with the leap rule, then
 * split the day of the year into months.
 */
package com.commonwiget.calendarviewpager;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Gregorian and Persian (Iranian solar) dates as day numbers (days since 1970-01-01). Persian
 * months 1-6 have 31 days, 7-11 have 30, month 12 has 29 or 30 in a leap year; leap years follow
 * the 33-year cycle. Counted from 1 Farvardin 1403 = 20 March 2024.
 */
public class PersianCalenderUtil {
    private static final long DAY_MS = 24L * 3600 * 1000;
    private static final int BASE_YEAR = 1403;
    private static final long BASE_DAY = gregorianToDay(2024, 3, 20);

    public static TDCalendar gregorianToPersian(int year, int month, int day) {
        return dayToPersian(gregorianToDay(year, month, day));
    }

    static long gregorianToDay(int year, int month, int day) {
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // clear() zeroes the time fields so the result is midnight UTC; floorDiv keeps days before
        // 1970 negative and whole.
        c.clear();
        c.set(year, month - 1, day);
        return Math.floorDiv(c.getTimeInMillis(), DAY_MS);
    }

    static TDCalendar dayToGregorian(long day) {
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(day * DAY_MS);
        return new TDCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    static int gregorianMonthLength(int year, int month) {
        // December's length is measured against 1 January of the next year.
        return (int) (gregorianToDay(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1, 1) - gregorianToDay(year, month, 1));
    }

    static boolean isPersianLeap(int year) {
        // Example: 1403 gives 25 * 1403 + 11 = 35086, and 35086 mod 33 = 7, which is below 8, so
        // 1403 is a leap year of 366 days.
        return Math.floorMod(25 * year + 11, 33) < 8;
    }

    static int persianMonthLength(int year, int month) {
        return month <= 6 ? 31 : month <= 11 ? 30 : isPersianLeap(year) ? 30 : 29;
    }

    private static long persianYearStart(int year) {
        long day = BASE_DAY;
        // Walks one year at a time forward or back from the base year, so the cost grows with the
        // distance from 1403.
        for (int y = BASE_YEAR; y < year; y++) day += isPersianLeap(y) ? 366 : 365;
        for (int y = year; y < BASE_YEAR; y++) day -= isPersianLeap(y) ? 366 : 365;
        return day;
    }

    static long persianToDay(int year, int month, int day) {
        return persianYearStart(year) + (month <= 7 ? (month - 1) * 31 : 186 + (month - 7) * 30) + day - 1;
    }

    static TDCalendar dayToPersian(long day) {
        // The estimate from the mean year length can be one year off, and the two loops correct
        // it. Example: base + 400 gives 1404; 1405 starts at base + 731, so the year is 1404, day
        // of year 34, which is month 2, day 4.
        int year = BASE_YEAR + (int) Math.floor((day - BASE_DAY) / 365.2422);
        while (persianYearStart(year) > day) year--;
        while (persianYearStart(year + 1) <= day) year++;
        int dayOfYear = (int) (day - persianYearStart(year));
        if (dayOfYear < 186) {
            return new TDCalendar(year, dayOfYear / 31 + 1, dayOfYear % 31 + 1);
        }
        return new TDCalendar(year, (dayOfYear - 186) / 30 + 7, (dayOfYear - 186) % 30 + 1);
    }
}
