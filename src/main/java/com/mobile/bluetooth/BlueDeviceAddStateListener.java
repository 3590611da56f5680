/*
 * Callback with one method for each event in connecting a device to Wi-Fi; none of the methods
 * carries any data.
 */
package com.mobile.bluetooth;

/**
 * 设备配网状态回调
 */
public interface BlueDeviceAddStateListener {
    void onWiFiConnected();

    void onWiFiPasswordError();

    void onDevicePasswordError();

    void onNetworkConfigurationSuccess();

    void onNetworkConfigurationTimeout();
}
