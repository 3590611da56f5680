/*
 * Turns a page of alarms into the flat row list an alarm list displays, putting an hour label row
 * before the first alarm of each hour not yet seen. For each alarm the constructor derives an
 * "HH:00" label, using a rule picked by the alarm's connection type. It checks that label against
 * the caller's timeList, then appends a time row if the label is new, followed by the alarm row,
 * to alarmDataBeans. Because timeList is the caller's own list and gets added to, passing the same
 * list across calls keeps labels from repeating between pages.
 */
package com.ixmedex.alarmtab.bean;

import android.text.TextUtils;

import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.business.alarmModule.bean.Alarm;
import com.mobile.commonlibrary.common.utils.TimeZomeUtil;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AlarmListDataModel {
    public static final int DATA_TYPE_ALARM = 0;
    public static final int DATA_TYPE_TIME = 1;
    public static final int DATA_TYPE_HEADER = 2;
    /**
     * Rows in display order; stays empty when the constructor's guard returns early.
     */
    public List<AlarmDataBean> alarmDataBeans = new ArrayList<>();

    public AlarmListDataModel(List<Alarm> alarmList, List<String> timeList) {
        // A null or empty alarm list, or a null timeList, yields no rows; an empty timeList is
        // accepted and means no label has been seen yet.
        if (alarmList == null || alarmList.isEmpty() || timeList == null) {
            return;
        }
        for (int i = 0; i < alarmList.size(); i++) {
            Alarm alarm = alarmList.get(i);
            if (alarm != null) {
                // Stays empty if no branch sets it or one throws first, and the empty string then
                // goes through the label check like any other label.
                String alarmTimeFormat = "";
                try {
                    if (alarm.getDataType() == TDEnumeration.ConnType.P2P.getValue() ||
                            alarm.getDataType() == TDEnumeration.ConnType.P2PPRO.getValue()) {
                        String alarmTime;
                        // For these three type ids the time comes from getProUTCTime, which
                        // prefers the UTC seconds field; other P2P and P2PPRO alarms use dtTime as
                        // it is.
                        if (alarm.getiAlarmTypeId() == 10001 ||
                                alarm.getiAlarmTypeId() == 10020 ||
                                alarm.getiAlarmTypeId() == 10021) {
                            alarmTime = getProUTCTime(alarm);
                        } else {
                            alarmTime = alarm.getDtTime();
                        }
                        String[] timeArray;
                        if (!TextUtils.isEmpty(alarmTime)) {
                            // Splitting on one or more spaces still finds the time token when
                            // spaces repeat, e.g. "D  09:41:07" gives "09:41:07"; a value with no
                            // space leads to an empty label.
                            timeArray = alarmTime.split(" {1,}");
                            if (timeArray != null && timeArray.length >= 2) {
                                alarmTime = timeArray[1];
                            } else {
                                alarmTime = "";
                            }
                        } else {
                            alarmTime = "";
                        }
                        if (!TextUtils.isEmpty(alarmTime)) {
                            timeArray = alarmTime.split(":");
                            if (timeArray != null && timeArray.length >= 1) {
                                // Keeps the hour text exactly as written and zeroes the minutes:
                                // "09:41:07" becomes "09:00".
                                alarmTimeFormat = timeArray[0] + ":" + "00";
                            } else {
                                alarmTimeFormat = "";
                            }
                        }
                    } else if(alarm.getDataType() == TDEnumeration.ConnType.ALI.getValue()) {
                        //阿里云
                        if (!TextUtils.isEmpty(alarm.getDtTime())) {
                            // Splits on a single space; when there is no space the whole value is
                            // treated as the time, so a bare "09:41:07" still yields "09:00".
                            String[] timeStrArr = alarm.getDtTime().split(" ");
                            String time;
                            if (timeStrArr.length > 1) {
                                time = timeStrArr[1];
                            } else {
                                time = alarm.getDtTime();
                            }
                            if (!TextUtils.isEmpty(time)) {
                                timeStrArr = time.split(":");
                                if (timeStrArr != null && timeStrArr.length >= 1) {
                                    alarmTimeFormat = timeStrArr[0] + ":" + "00";
                                }
                            }
                        }
                    }else {
                        //非 P2P、P2PPRO、阿里云类型
                        alarmTimeFormat = alarm.getDtTime().substring(11, 13);//获取hour
                        // The substring above reads characters 11 and 12, the hour in a
                        // "yyyy-MM-dd HH:mm:ss" string, and the hour is padded to two digits, so 7
                        // becomes "07:00"; a shorter string or a non-digit hour throws and is
                        // caught below.
                        int hour = Integer.parseInt(alarmTimeFormat);
                        if (hour < 10) {
                            alarmTimeFormat = "0" + hour + ":00";
                        } else {
                            alarmTimeFormat = hour + ":00";
                        }
                    }
                } catch (Exception e) {
                    // A failure, such as a null dtTime or an unparsable number, is only printed;
                    // the alarm is still listed, under whatever label was set before the throw.
                    e.printStackTrace();
                }


                // The check runs against the shared timeList, not just this page, so an hour
                // already labelled gets no second header even if its alarms are not adjacent.
                if (!timeList.contains(alarmTimeFormat)) {
                    AlarmDataBean alarmDataBean = new AlarmDataBean(
                            DATA_TYPE_TIME,
                            null,
                            alarmTimeFormat,
                            null);
                    alarmDataBeans.add(alarmDataBean);
                    BCLLog.d("AlarmListDataModel", "add time header, time:" + alarmTimeFormat);
                    timeList.add(alarmTimeFormat);
                }

                // Each non-null alarm produces exactly one alarm row, whether or not a header was
                // added; null entries produce no rows.
                AlarmDataBean alarmDataBean = new AlarmDataBean(
                        DATA_TYPE_ALARM,
                        alarm,
                        null,
                        null);
                alarmDataBeans.add(alarmDataBean);
            }
        }
    }


    /**
     * Returns dtTime when the UTC field is empty or zero; otherwise it formats the UTC seconds in
     * the device's default time zone and converts the result with TimeZomeUtil for the alarm's
     * host id.
     */
    private String getProUTCTime(Alarm proAlarm) {
        String strProUtcTime = "";
        if (proAlarm == null) {
            return strProUtcTime;
        }
        if (TextUtils.isEmpty(proAlarm.getDtTimeUTC())) {
            strProUtcTime = proAlarm.getDtTime();
        } else {
            // 获取Pro报警的utc时间
            long proUtcTime = Long.parseLong(proAlarm.getDtTimeUTC());
            // A non-numeric UTC field makes parseLong above throw; the constructor's catch absorbs
            // it, and the label stays empty. Seconds are multiplied by 1000 below because format
            // takes milliseconds.
            if (proUtcTime != 0) {
                // 将utc时间由s转换成ms
                String strLocalTime;
                try {
                    strLocalTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(proUtcTime * 1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                    return proAlarm.getDtTime();
                }
                // 将local时间转换成当前时区的时间
                String currentZoneTime = TimeZomeUtil.getLocalTimeToZoneString(proAlarm.getStrHostId(), strLocalTime, "yyyy-MM-dd HH:mm:ss");
                // An empty conversion result falls back to the raw dtTime.
                if (!TextUtils.isEmpty(currentZoneTime)) {
                    strProUtcTime = currentZoneTime;
                } else {
                    strProUtcTime = proAlarm.getDtTime();
                }
            } else {
                strProUtcTime = proAlarm.getDtTime();
            }
        }
        return strProUtcTime;
    }

    public static class AlarmDataBean {
        public int dataType;
        public Alarm alarm;
        public String time;
        public List<AlarmTypeCountBean> alarmTypeDataList;

        public AlarmDataBean(int dataType, Alarm alarm, String time, List<AlarmTypeCountBean> alarmTypeDataList) {
            this.dataType = dataType;
            this.alarm = alarm;
            this.time = time;
            this.alarmTypeDataList = alarmTypeDataList;
        }

        /**
         * Compares all four fields, and hashCode is built from the same four, so rows stay
         * consistent as set members or map keys; how alarms compare depends on Alarm's own equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AlarmDataBean that = (AlarmDataBean) o;
            return dataType == that.dataType && Objects.equals(alarm, that.alarm) && Objects.equals(time, that.time) && Objects.equals(alarmTypeDataList, that.alarmTypeDataList);
        }

        @Override
        public int hashCode() {
            return Objects.hash(dataType, alarm, time, alarmTypeDataList);
        }

        @Override
        public String toString() {
            return "AlarmDataBean{" +
                    "dataType=" + dataType +
                    ", alarm=" + alarm +
                    ", time='" + time + '\'' +
                    ", alarmTypeDataList=" + alarmTypeDataList +
                    '}';
        }
    }

}
