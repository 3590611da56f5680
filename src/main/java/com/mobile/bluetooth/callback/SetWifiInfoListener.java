package com.mobile.bluetooth.callback;

/**
 * 下发 Wi-Fi 信息结果
 */
public interface SetWifiInfoListener {
    void onDataSent(boolean success);
}
