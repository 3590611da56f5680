/*
 * XStream maps this class to a TimeBlock element whose dayOfWeek, beginTime and endTime children
 * fill the fields, and Serializable lets instances go through Java serialization.
 */
package com.mobile.basesdk.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 布撤防时间段: 一周中的某天 + 起止时间 (设备 CGI XML 的 TimeBlock)
 */
@XStreamAlias("TimeBlock")
public class CGITimeBlock implements Serializable {
    //1~7 周一到周日
    @XStreamAlias("dayOfWeek")
    private int dayOfWeek;

    //HH:mm:ss
    @XStreamAlias("beginTime")
    private String beginTime;

    /**
     * Kept as text; nothing here parses it or checks it against beginTime.
     */
    @XStreamAlias("endTime")
    private String endTime;

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
