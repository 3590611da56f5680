// Stand-in for the maker's device SDK (cameras, P2P, MQTT): no device or server is reached. It keeps the
// listeners the app gives it and calls them when the stand-in device side reports an ability or a user change.
package com.mobile.easysdk.sdk;

import com.dranonix.bclloglibrary.core.BCLLog;
import com.mobile.basesdk.callback.TDDeviceAbilityListener;
import com.mobile.basesdk.callback.TDSDKListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import java.util.Map;

public class TDEasySDK {
    private static final TDEasySDK INSTANCE = new TDEasySDK();
    private boolean libLoaded;
    private TDDeviceAbilityListener abilityListener;
    private TDSDKListener.TDUserInfoChangeListener userInfoChangeListener;

    public static TDEasySDK getInstance() {
        return INSTANCE;
    }

    /** The real SDK loads its native libraries here; the stand-in has none. */
    public void loadLib() {
        libLoaded = true;
        BCLLog.d("TDEasySDK", "loadLib");
    }

    public boolean isLibLoaded() {
        return libLoaded;
    }

    /** Once the app's listener is set, the cameras of the data file report their abilities (key "abilities"). */
    public void setAbilityListener(TDDeviceAbilityListener listener) {
        abilityListener = listener;
        for (JsonElement h : TDDataSDK.getInstance().getData().getAsJsonArray("hosts")) {
            JsonObject host = h.getAsJsonObject();
            if (!host.has("abilities")) {
                continue;
            }
            String devId = host.get("strId").getAsString();
            for (Map.Entry<String, JsonElement> a : host.getAsJsonObject("abilities").entrySet()) {
                int saved = reportDeviceAbility(devId, a.getKey(), a.getValue().getAsInt());
                BCLLog.d("TDEasySDK", "ability " + devId + " " + a.getKey() + " saved=" + saved
                        + " read back=" + queryDeviceAbility(devId, a.getKey()));
            }
        }
    }

    public void setMqttUserInfoChangeListener(TDSDKListener.TDUserInfoChangeListener listener) {
        userInfoChangeListener = listener;
    }

    /** A device reports an ability: stored through the app's listener; returns its result, -1 without one. */
    public int reportDeviceAbility(String devId, String configName, int state) {
        return abilityListener == null ? -1 : abilityListener.saveDeviceAbility(devId, configName, state);
    }

    /** The SDK reads an ability back through the app's listener; -1 without one. */
    public int queryDeviceAbility(String devId, String configName) {
        return abilityListener == null ? -1 : abilityListener.getDeviceAbility(devId, configName);
    }

    /** A device list's abilities arrive from the cloud. */
    public void reportDeviceListAbility(String devListId, String deviceList) {
        if (abilityListener != null) {
            abilityListener.multiAddOrUpdateDeviceAbility(devListId, deviceList);
        }
    }

    /** A channel ability list arrives from a device. */
    public void reportChannelsAbility(String json) {
        if (abilityListener != null) {
            abilityListener.multiAddOrUpdateChannelsAbility(json);
        }
    }

    /** A user-info message arrives over MQTT. */
    public void reportMqttUserInfoChange(String message) {
        if (userInfoChangeListener != null) {
            userInfoChangeListener.onUserInfoChange(message);
        }
    }
}
