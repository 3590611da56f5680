package com.mobile.bluetooth;

/**
 * 扫描到的蓝牙设备: 名称, 地址, 首次发现时的信号强度
 */
public class TDBluetoothDevice {
    private final String name;
    private final String address;
    private final int rssi;

    public TDBluetoothDevice(String name, String address, int rssi) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
