/*
 * Event object carrying the hostId of the device whose share state changed.
 */
package com.mobile.commonlibrary.common.eventbus;

/**
 * 设备分享状态变了 (被取消分享...)
 */
public class CLRefreshDeviceShareStatus {
    private String hostId;

    public String getHostId() {
        return hostId;
    }
}
