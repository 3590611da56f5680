/*
 * Immutable holder for a scanned device's name and address, read through getters; both fields are
 * set only in the constructor.
 */
package com.mobile.bluetooth;

/**
 * 扫描到的蓝牙设备: 名称, 地址
 */
public class TDBluetoothDevice {
    private final String name;
    private final String address;

    public TDBluetoothDevice(String name, String address, int rssi) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
