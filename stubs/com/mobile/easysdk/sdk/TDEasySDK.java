// Stand-in for the maker's device SDK (cameras, P2P, MQTT): no device or server is reached. It keeps the
// listeners the app gives it and calls them when the stand-in device side reports an ability or a user change.
package com.mobile.easysdk.sdk;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dranonix.bclloglibrary.core.BCLLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mobile.basesdk.callback.TDDeviceAbilityListener;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.HashMap;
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

    // ---- device-cloud alarms: the "alarms" of each host in stubs/data/devices.json, each dated "daysAgo" days
    // before today at "time" (device time). An offline device answers nothing (null).

    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static JsonObject hostData(String hostId) {
        for (JsonElement e : TDDataSDK.getInstance().getData().getAsJsonArray("hosts")) {
            JsonObject host = e.getAsJsonObject();
            if (host.get("strId").getAsString().equals(hostId)) {
                return host;
            }
        }
        return null;
    }

    /** The device's time zone id (e.g. "GMT+03:30"), null when it reports none. */
    public String getDeviceTimeZone(String hostId) {
        JsonObject host = hostData(hostId);
        return host == null || !host.has("timeZone") ? null : host.get("timeZone").getAsString();
    }

    /** The alarm-type abilities of a device as JSON ({"person":true,...}); null when unknown or offline. */
    public String getAlarmAbility(String hostId) {
        JsonObject host = hostData(hostId);
        if (host == null || host.get("connectStatus").getAsInt() == 0) {
            return null;
        }
        return host.has("alarmAbility") ? host.get("alarmAbility").toString() : "{}";
    }

    /**
     * One page (pageNo from 1) of a channel's alarms between startTime and endTime ("yyyy-MM-dd HH:mm:ss"),
     * newest first, limited to the count types given (all when empty), as a JSON array; null on failure.
     */
    public String queryAlarmList(String hostId, int channelNum, String startTime, String endTime, int[] countTypes,
                                 int pageNo, int pageSize) {
        List<JsonObject> alarms = findAlarms(hostId, channelNum, startTime, endTime, countTypes);
        if (alarms == null) {
            return null;
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < alarms.size() && i < pageNo * pageSize; i++) {
            page.add(alarms.get(i));
        }
        return page.toString();
    }

    /** The number of a channel's alarms of each count type in the window, as JSON {"1":3,...}; null on failure. */
    public String queryAlarmCount(String hostId, int channelNum, String startTime, String endTime, int[] countTypes) {
        List<JsonObject> alarms = findAlarms(hostId, channelNum, startTime, endTime, countTypes);
        if (alarms == null) {
            return null;
        }
        JsonObject counts = new JsonObject();
        for (int type : countTypes) {
            counts.addProperty(String.valueOf(type), 0);
        }
        for (JsonObject alarm : alarms) {
            String type = alarm.get("countType").getAsString();
            counts.addProperty(type, counts.get(type).getAsInt() + 1);
        }
        return counts.toString();
    }

    private List<JsonObject> findAlarms(String hostId, int channelNum, String startTime, String endTime, int[] countTypes) {
        JsonObject host = hostData(hostId);
        Date start = parseTime(startTime);
        Date end = parseTime(endTime);
        if (host == null || host.get("connectStatus").getAsInt() == 0 || start == null || end == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN, Locale.US);
        String zone = getDeviceTimeZone(hostId);
        if (zone != null) {
            format.setTimeZone(TimeZone.getTimeZone(zone));
        }
        List<JsonObject> result = new ArrayList<>();
        JsonArray alarms = host.has("alarms") ? host.getAsJsonArray("alarms") : new JsonArray();
        for (JsonElement e : alarms) {
            JsonObject data = e.getAsJsonObject();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -data.get("daysAgo").getAsInt());
            String dtTime = String.format(Locale.US, "%tF %s", day, data.get("time").getAsString());
            Date date = parseTime(dtTime);
            if (data.get("iChannelNum").getAsInt() != channelNum || date.before(start) || date.after(end)
                    || !containsType(countTypes, data.get("countType").getAsInt())) {
                continue;
            }
            JsonObject alarm = data.deepCopy();
            alarm.remove("daysAgo");
            alarm.remove("time");
            alarm.addProperty("strHostId", hostId);
            alarm.addProperty("dataType", host.get("iConnType").getAsInt());
            alarm.addProperty("dtTime", dtTime);
            try {
                alarm.addProperty("dtTimeUTC", String.valueOf(format.parse(dtTime).getTime() / 1000));
            } catch (ParseException ignored) {
            }
            result.add(alarm);
        }
        result.sort((a, b) -> b.get("dtTime").getAsString().compareTo(a.get("dtTime").getAsString()));
        return result;
    }

    private static boolean containsType(int[] types, int type) {
        if (types == null || types.length == 0) {
            return true;
        }
        for (int t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    private static Date parseTime(String time) {
        try {
            return new SimpleDateFormat(TIME_PATTERN, Locale.US).parse(time);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches an alarm picture of the device cloud into localPath; the stand-in draws a plain picture tinted
     * from the picture id. @return 0 on success, -1 on failure (unknown or offline device, no picture id).
     */
    public int downloadAlarmPicture(String hostId, String picId, String localPath) {
        JsonObject host = hostData(hostId);
        if (host == null || host.get("connectStatus").getAsInt() == 0 || picId == null || picId.isEmpty()) {
            return -1;
        }
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.HSVToColor(new float[]{Math.abs(picId.hashCode()) % 360, 0.5f, 0.8f}));
        File file = new File(localPath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    private final Map<String, TDEasyDevice> devices = new HashMap<>();

    /** The device object of a camera of the account; null for an unknown id. */
    public synchronized TDEasyDevice getEasyDevice(String hostId) {
        TDEasyDevice device = devices.get(hostId);
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (device == null && host != null) {
            device = new TDEasyDevice(host);
            devices.put(hostId, device);
        }
        return device;
    }

    public synchronized void destroyEasyDevice(TDEasyDevice device) {
        devices.values().remove(device);
    }

    /** A player for one channel of a camera; it plays once the app starts it. */
    public TDPlayer createPlayer(String hostId, int channelNum, int streamType) {
        return new TDPlayer(hostId, channelNum, streamType);
    }

    public void destroyPlayer(TDPlayer player) {
        if (player != null) {
            player.destroy();
        }
    }

    // ---- device-cloud video download: a clip of a channel arrives 10 % every 100 ms on the main thread.

    public interface DownloadListener {
        /** percent 100: the file is complete; -1: the download failed. */
        void onDownloadProgress(int taskId, int percent);
    }

    private final android.os.Handler downloadHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    private final Map<Integer, Runnable> downloads = new HashMap<>();
    private int downloadCount;

    /** @return the task id, -1 when the camera is unknown or offline */
    public int startDownloadCloudVideo(String hostId, int channelNum, String startTime, String endTime, String path,
                                       DownloadListener listener) {
        JsonObject host = hostData(hostId);
        if (host == null || host.get("connectStatus").getAsInt() == 0) {
            return -1;
        }
        int taskId = ++downloadCount;
        Runnable step = new Runnable() {
            int percent;

            @Override
            public void run() {
                percent += 10;
                if (percent == 100) {
                    downloads.remove(taskId);
                    File file = new File(path);
                    file.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write((hostId + " " + channelNum + " " + startTime + " " + endTime).getBytes());
                    } catch (Exception e) {
                        percent = -1;
                    }
                } else {
                    downloadHandler.postDelayed(this, 100);
                }
                listener.onDownloadProgress(taskId, percent);
            }
        };
        downloads.put(taskId, step);
        downloadHandler.postDelayed(step, 100);
        return taskId;
    }

    public void stopDownloadCloudVideo(int taskId) {
        Runnable step = downloads.remove(taskId);
        if (step != null) {
            downloadHandler.removeCallbacks(step);
        }
    }
}
