/*
 * Formatting and parsing fixed to Locale.US, plus a comparison of calendar days.
 */
package com.mobile.commonlibrary.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析
 */
public class DateUtils {

    public static String format(Date date, String pattern) {
        // A new formatter per call keeps threads from sharing a SimpleDateFormat, which is not
        // thread-safe.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** 解析失败 (或空串) 返回 null */
    public static Date parse(String str, String pattern) {
        if (str == null) {
            return null;
        }
        try {
            // Parsing is lenient and stops at the first unmatched character, so month 13 rolls
            // into the next year and trailing text is ignored.
            return new SimpleDateFormat(pattern, Locale.US).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        // ERA separates years that share a number across eras; each Calendar is read in its own
        // time zone.
        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }
}
