/*
 * Element type of ResponseActive's content list: each entry pairs a device hostId with one order
 * state per channel, whose getters give days left and end time.
 */
package com.mobile.commonlibrary.common.bean;

import java.util.List;

/**
 * 设备的云存储订单状态, 每个通道一条
 */
public class HostPayState {
    public String hostId;
    public List<ChannelPayState> cPayDataList;

    public static class ChannelPayState {
        public String deviceId;//通道 id
        public int days;//距到期天数, 负数为已过期
        public String endTime;//"yyyy-MM-dd HH:mm:ss"

        public String getEndTime() {
            return endTime;
        }

        public int getDays() {
            return days;
        }
    }
}
