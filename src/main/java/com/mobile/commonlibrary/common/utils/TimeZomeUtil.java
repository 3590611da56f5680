/*
 * Re-expresses a time string from the phone's time zone in the time zone the SDK reports for a
 * host, formatting both ways with the same pattern.
 */
package com.mobile.commonlibrary.common.utils;

import com.mobile.easysdk.sdk.TDEasySDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 手机本地时间与设备所在时区时间的转换
 */
public class TimeZomeUtil {

    /**
     * 把手机时区的时间串换成主机所在时区的时间串 (格式 pattern); 主机未报告时区时原样返回, 解析失败返回 ""
     */
    public static String getLocalTimeToZoneString(String hostId, String localTime, String pattern) {
        String zone = TDEasySDK.getInstance().getDeviceTimeZone(hostId);
        if (zone == null || zone.isEmpty()) {
            // With no reported zone there is nothing to convert, so the string is returned as
            // given.
            return localTime;
        }
        try {
            SimpleDateFormat local = new SimpleDateFormat(pattern, Locale.US);
            // The parser keeps the default zone, so the text is read as phone-local time.
            Date date = local.parse(localTime);
            SimpleDateFormat device = new SimpleDateFormat(pattern, Locale.US);
            // For example, pattern "HH:mm", phone at UTC+8 and input "10:00" give "02:00" for zone
            // "UTC". Java maps an unknown zone id to GMT.
            device.setTimeZone(TimeZone.getTimeZone(zone));
            return device.format(date);
        } catch (Exception e) {
            // Any parse failure, such as text that does not match the pattern, gives "", unlike
            // the empty-zone case, which returns the input.
            return "";
        }
    }
}
