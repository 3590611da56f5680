/*
 * Reports received text data and whether a write succeeded.
 */
package com.mobile.bluetooth;

/**
 * 数据读写结果回调
 */
public interface BluetoothDataListener {
    void onDataReceived(String data);

    void onDataSent(boolean success);
}
