package com.mobile.basesdk.bean;

import android.text.TextUtils;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.converters.extended.ToAttributedValueConverter;

import java.io.Serializable;

/**
 * PIR camera passive infrared sensitivity settings
 */
@XStreamAlias(value = "Pir")
public class CGIDevicePirParamBean implements Serializable{

    // detection distance
    @XStreamAlias(value = "distance")
    private int distance;

    //alarm cycle
    @XStreamAlias(value = "silenttime")
    private int silenttime;

    //Low power alarm timer wakeup recording duration
    private AlarmRecordTime wakeupalarmworktime;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getSilenttime() {
        return silenttime;
    }

    public void setSilenttime(int silenttime) {
        this.silenttime = silenttime;
    }

    public AlarmRecordTime getAlarmRecordTime() {
        return wakeupalarmworktime;
    }

    public void setAlarmRecordTime(AlarmRecordTime alarmRecordTime) {
        wakeupalarmworktime = alarmRecordTime;
    }

    /**
     * Get the timed wake-up recording time when the device is alarm in low-power mode
     * @return
     */
    public int getAlarmRecordTimeInteger() {
        // A missing holder and empty text both give 0, so callers cannot tell an unset value from
        // an explicit zero.
        if(wakeupalarmworktime == null || TextUtils.isEmpty(wakeupalarmworktime.getWakeupalarmworktime()))
            return 0;
        try {
            // Text that is not a number also gives 0 instead of an exception.
            return Integer.parseInt(wakeupalarmworktime.getWakeupalarmworktime());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Set the timed wake-up recording time when the device is alarm in low-power mode
     * @param alarmRecordTime
     */
    public void setAlarmRecordTimeInteger(int alarmRecordTime) {
        // A bean without an AlarmRecordTime gets an empty one first. The value is stored as
        // decimal text, so 30 becomes "30".
        if (wakeupalarmworktime == null) {
            wakeupalarmworktime = new AlarmRecordTime();
        }
        wakeupalarmworktime.setWakeupalarmworktime(alarmRecordTime+"");
    }

    /**
     * Get the start time of the timed wake-up recording time when the device is alarm in low-power mode
     * @return
     */
    public int getAlarmRecordTimeStart() {
        if(wakeupalarmworktime == null || TextUtils.isEmpty(wakeupalarmworktime.getRange()))
            return 0;
        // Range is read as "start~end". For example "10~60" gives 10 here.
        String[] temp = wakeupalarmworktime.getRange().split("~");
        // A range made only of "~" splits into an empty array. Without this check temp[0] would
        // throw.
        if(temp.length < 1)
            return 0;
        try {
            return Integer.parseInt(temp[0]);
        }catch (Exception e) {
            return 0;
        }
    }

    /**
     * Get the end time of the timed wake-up recording time when the device is alarm in low-power mode
     * @return
     */
    public int getAlarmRecordTimeEnd() {
        if(wakeupalarmworktime == null || TextUtils.isEmpty(wakeupalarmworktime.getRange()))
            return 0;
        String[] temp = wakeupalarmworktime.getRange().split("~");
        // A range with no "~", such as "10", has no end part and gives 0.
        if(temp.length < 2)
            return 0;
        try {
            return Integer.parseInt(temp[1]);
        }catch (Exception e) {
            return 0;
        }
    }

    /**
     * range becomes an XML attribute and wakeupalarmworktime becomes the element's text, as in
     * range="10~60" with text 30.
     */
    @XStreamAlias(value = "MaxBenefitDurPeriod")
    @XStreamConverter(value = ToAttributedValueConverter.class, strings = {"wakeupalarmworktime"})
    public static class AlarmRecordTime implements Serializable{
        private String range;
        private String wakeupalarmworktime;

        public String getRange() {
            return range;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public String getWakeupalarmworktime() {
            return wakeupalarmworktime;
        }

        public void setWakeupalarmworktime(String wakeupalarmworktime) {
            this.wakeupalarmworktime = wakeupalarmworktime;
        }
    }
}
