package com.mobile.bluetooth;

/**
 * 蓝牙扫描, 连接状态回调
 */
public interface BluetoothStateListener {
    void onBluetoothStateChanged(int state);

    void onScanStarted();

    void onScanFinished();

    void onScanTimeOut();

    /** 扫描失败重试次数用完, 或失败不可重试 */
    void onScanRetryExhausted();

    /** 每个扫描结果都回调, 重复的设备也会 */
    void onDeviceDiscovered(TDBluetoothDevice device);

    void onDeviceConnected(TDBluetoothDevice device);

    void onDeviceDisconnected(TDBluetoothDevice device);

    /** 连接流程结束 (通知描述符写完, 或开启通知失败) */
    void onDescriptorWrite();

    /** 20 初始化失败, 23 连接失败, 24 扫描失败 */
    void onError(int errorCode, String errorMessage);
}
