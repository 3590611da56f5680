/*
 * Static helpers that convert between epoch milliseconds, Calendar objects and text in several
 * fixed patterns, and that also supply a random UUID and a persisted boolean. Each method builds
 * its own SimpleDateFormat on every call, so no formatter instance is shared between calls or
 * threads. The parsing helpers handle bad input in different ways: some throw ParseException to
 * the caller, while others log it and return a default value. The security flag is read and
 * written through the same TDLocalSandboxManage instance name and key.
 */
package com.zenbeto.push.util;

import android.content.Context;

import com.mobile.basesdk.businness.sandbox.TDLocalSandboxManage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class CommonUtil {
    public static String format(long timeMillis, String format) {
        // Uses Locale.CHINA for symbols and the device's default time zone, so the pattern "HH:mm"
        // renders the local clock time of timeMillis.
        DateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);
        return dateFormat.format(new Date(timeMillis));
    }

    public static boolean isShowSecurity(Context context) {
        // Reads the "showSecurity" key from the sandbox of the same name, and gives false until
        // setShowSecurity has stored a value.
        TDLocalSandboxManage localSandboxManage = TDLocalSandboxManage.getInstance("showSecurity");
        return localSandboxManage.getBoolean("showSecurity", false);
    }

    public static void setShowSecurity(Context context, boolean isShowSecurity) {
        TDLocalSandboxManage localSandboxManage = TDLocalSandboxManage.getInstance("showSecurity");
        // Writes the same sandbox instance and key that isShowSecurity reads, so the two stay
        // paired.
        localSandboxManage.put("showSecurity", isShowSecurity);
    }

    public static String CalendarToStringEx(Calendar timeEnd) {
        // Calendar.MONTH is zero-based, hence the +1. No field is zero-padded, so a time of
        // 09:07:03 comes out as 9:7:3.
        return timeEnd.get(Calendar.YEAR) + "-" + (timeEnd.get(Calendar.MONTH) + 1) + "-" + timeEnd.get(Calendar.DAY_OF_MONTH) +
                " " + timeEnd.get(Calendar.HOUR_OF_DAY) + ":" + timeEnd.get(Calendar.MINUTE) + ":" + timeEnd.get(Calendar.SECOND);
    }

    public static Calendar calendarFromString(String calendarStr) {
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // If the text does not match the pattern, parse throws and date stays null. The method
            // then returns a Calendar holding the current time instead of failing.
            date = formatter.parse(calendarStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal=Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        return cal;
    }


    public static String timeToString(long time, String format) {
        // Formats with the device's default locale and time zone, unlike format, which fixes
        // Locale.CHINA.
        DateFormat dateFormat = new SimpleDateFormat(format);

        Date date = new Date(time);

        return dateFormat.format(date);
    }

    /**
     * @return 随机生成的UUID
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().trim();
    }

    /**
     * 时间转换
     *
     * @return
     */

    public static String formatDuring(long mss) {
        // Each field is taken modulo the next larger unit, so hours stay within 0..23 and the day
        // count is not part of the result. For example, 3723000 ms gives hours 1, minutes 2 and
        // seconds 3, and the method returns "1:2:3" without padding.
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;


        return hours + ":" + minutes + ":" + seconds;

    }

    /**
     * 时间转换
     *
     * @param calendar
     * @return
     */
    public static String CalendarToStringTime(Calendar calendar) {
        // Renders only the time of day in the default time zone, with two-digit fields.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        return dateFormat.format(calendar.getTime());
    }

    /*-
     * @time long to String
     *
     * @return
     */
    public static String timeToData(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        // GMT makes the timestamp read as an elapsed duration rather than a local clock time. For
        // example, 3723000 ms gives "01:02:03", and anything of a day or more wraps back past
        // 00:00:00.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    /*-
     * @time long to String
     *
     * @return
     */
    public static String timeToDataEx(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.CHINA);
        // Uses the same GMT approach, but hours are dropped, so 3723000 ms gives "02:03".
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    public static long dateToString(String dateTimeStr) throws ParseException {
        // Parses "yyyy-MM-dd HH:mm:ss" in the default time zone and returns epoch milliseconds.
        // Text that does not match throws ParseException to the caller.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date day = dateFormat.parse(dateTimeStr);
        return day.getTime();
    }

    public static String getCurrentData() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date(); // this object contains the current date value
        return format.format(date);

    }

    public static long timeToString(String dateStr) throws ParseException {
        // Returns the epoch milliseconds of local midnight at the start of the given day, and
        // throws ParseException if the text does not match.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date day = dateFormat.parse(dateStr);
        return day.getTime();
    }

    /**
     * 昨天的日期
     *
     * @return
     * @throws ParseException
     */
    public static String getYesterdayData() throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date(); // this object contains the current date value
        String today = format.format(date);
        // Goes through the date string so that the base is today's local midnight, then steps back
        // 24 hours and reformats the result as yyyy-MM-dd.
        long timestamp = CommonUtil.timeToString(today) - 24 * 60 * 60 * 1000;
        Date yesterday = new Date(timestamp);
        return new SimpleDateFormat("yyyy-MM-dd").format(yesterday);
    }

    /**
     * 时区
     *
     * @param times
     * @return
     */
    public static String time2TimeZone(String times, String format) {
        // Parses and reformats with the same pattern, shifting the instant by the default zone's
        // current offset from GMT.
        SimpleDateFormat sdfCurrent = new SimpleDateFormat(format, Locale.CHINA);
        try {
            Date parsedDate = sdfCurrent.parse(times);
            long timestamp = parsedDate.getTime();
            TimeZone timeZone = TimeZone.getDefault();
            int offsetDefault = timeZone.getOffset(new Date().getTime());
            TimeZone gmtTimeZone = TimeZone.getTimeZone("GMT0");
            int commonOffset = gmtTimeZone.getOffset(new Date().getTime());

            // GMT0's offset is zero, so offset equals the default zone's offset from UTC, taken at
            // the present moment rather than at the parsed date. In a UTC+8 zone, 28800000 ms is
            // added, so "10:00" becomes "18:00".
            int offset = offsetDefault - commonOffset;
            long actualTimeStamp = timestamp + offset;
            return sdfCurrent.format(new Date(actualTimeStamp));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Unparseable input yields an empty string rather than null.
        return "";
    }
}
