/*
 * Formats epoch milliseconds with the device's default locale and time zone, so digits and month
 * names follow the device language.
 */
package com.mobile.commonlibrary.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
