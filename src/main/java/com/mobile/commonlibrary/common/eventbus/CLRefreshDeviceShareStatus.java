package com.mobile.commonlibrary.common.eventbus;

/**
 * 设备分享状态变了 (被取消分享...)
 */
public class CLRefreshDeviceShareStatus {
    private final String hostId;

    public CLRefreshDeviceShareStatus(String hostId) {
        this.hostId = hostId;
    }

    public String getHostId() {
        return hostId;
    }
}
