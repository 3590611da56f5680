package com.mobile.bluetooth;

/**
 * 设备通知回调, value 为 "0x" 加大写十六进制
 */
public interface BluetoothNotifyChangeListener {
    void onCharacteristicChanged(String value);
}
