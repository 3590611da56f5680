package com.commonwiget.calendarviewpager;

/**
 * One day of the calendar (Gregorian, or Persian in Iran mode); month 1-12. toString() is
 * yyyyMMdd, the key of the marked-day map.
 */
public class TDCalendar {
    private final int year;
    private final int month;
    private final int day;

    public TDCalendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public void setScheme(String scheme) {
    }

    @Override
    public String toString() {
        return String.valueOf(year * 10000 + month * 100 + day);
    }
}
