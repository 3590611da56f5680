/*
 * Converts a Persian-calendar date string "yyyy-MM-dd" into a Gregorian "yyyy-MM-dd" string using
 * the ICU Persian calendar, and hands back the input unchanged when it cannot be parsed.
 */
package com.mobile.commonlibrary.common.utils;

import android.icu.util.ULocale;

import java.util.Date;

/**
 * 伊朗 (波斯) 日历日期与公历日期转换
 */
public class IranDateConvertUtil {

    /**
     * 波斯日期 yyyy-MM-dd 转公历 yyyy-MM-dd; 无法解析时原样返回
     */
    public static String iRANDateToDate(String iranDate) {
        // A null input becomes an empty array, so it fails the length check below and null is
        // returned. Input like "1402-01-01-x" gives four parts and is also returned unchanged.
        String[] split = iranDate == null ? new String[0] : iranDate.split("-");
        if (split.length != 3) {
            return iranDate;
        }
        try {
            android.icu.util.Calendar persian = android.icu.util.Calendar.getInstance(new ULocale("en@calendar=persian"));
            // clear() zeroes every field, so seconds and milliseconds do not carry over from the
            // current time.
            persian.clear();
            // ICU months are zero-based, so "01" becomes 0. Setting noon instead of midnight keeps
            // the instant away from the day's edges.
            persian.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]), 12, 0);
            Date date = persian.getTime();
            return DateUtils.format(date, "yyyy-MM-dd");
        } catch (NumberFormatException e) {
            // An empty part, as in "1402--01", makes parseInt throw and lands here.
            return iranDate;
        }
    }
}
