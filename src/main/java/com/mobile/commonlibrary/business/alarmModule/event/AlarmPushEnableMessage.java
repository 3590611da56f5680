/*
 * Immutable event whose only payload, the host id, is fixed at construction.
 */
package com.mobile.commonlibrary.business.alarmModule.event;

/**
 * EventBus: 购买了报警录像云存储, 设备列表为该设备打开报警推送
 */
public class AlarmPushEnableMessage {
    private final String hostId;

    public AlarmPushEnableMessage(String hostId) {
        this.hostId = hostId;
    }

    public String getHostId() {
        return hostId;
    }
}
