/*
 * Callback interface for storing and reading an integer ability value per device id and config
 * name, plus two bulk updates that receive device and channel data as strings.
 */
package com.mobile.basesdk.callback;

/**
 * 设备能力存取, 由 App 实现, SDK 调用
 */
public interface TDDeviceAbilityListener {
    int saveDeviceAbility(String devId, String configName, int state);

    int getDeviceAbility(String devId, String configName);

    void multiAddOrUpdateDeviceAbility(String devListId, String deviceList);

    void multiAddOrUpdateChannelsAbility(String channelsAbilityJson);
}
