// Stand-in for the maker's data SDK. Its local store is real: device abilities (RemoteConfigInfo) live in SQLite
// through SQLiteOpenHelper; the account's cameras are read from stubs/data/devices.json.
package com.mobile.tddatasdk.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.bean.RemoteConfigInfo;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TDDataSDK {
    private static TDDataSDK instance;
    private final Context context;
    private final Store store;
    private final JsonObject data;
    private final List<Host> hosts;

    private TDDataSDK(Context context) {
        this.context = context;
        store = new Store(context);
        try (Reader reader = new InputStreamReader(TDDataSDK.class.getResourceAsStream("/devices.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException("stubs/data/devices.json is not readable", e);
        }
        hosts = new ArrayList<>(Arrays.asList(new Gson().fromJson(data.get("hosts"), Host[].class)));
    }

    public static synchronized TDDataSDK getInstance() {
        // one store per Application (a test host starts a new one for each test)
        if (instance == null || instance.context != Utils.getApp()) {
            instance = new TDDataSDK(Utils.getApp());
        }
        return instance;
    }

    /** The stand-in's data file (stubs/data/devices.json), for the other stand-ins that answer from it. */
    public JsonObject getData() {
        return data;
    }

    public List<Host> getHosts() {
        return hosts;
    }

    public Host getHostById(String hostId) {
        for (Host host : hosts) {
            if (host.getStrId().equals(hostId)) {
                return host;
            }
        }
        return null;
    }

    /** The channels (of any camera) whose ids a channel group holds, in the group's order. */
    public List<Channel> getAllChannelsByGroupChannels(List<String> channelIds) {
        List<Channel> list = new ArrayList<>();
        if (channelIds == null) {
            return list;
        }
        for (String id : channelIds) {
            for (Host host : hosts) {
                for (Channel channel : host.getChannels()) {
                    if (channel.getStrId().equals(id)) {
                        list.add(channel);
                    }
                }
            }
        }
        return list;
    }

    public boolean isBinocularDevice(Host host) {
        return host != null && host.isBinocular();
    }

    public RemoteConfigInfo getRemoteConfigByDevIdAndName(String devId, String configName) {
        try (Cursor c = store.getReadableDatabase().query("remote_config", null, "devId=? AND configName=?",
                new String[]{devId, configName}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            RemoteConfigInfo con = new RemoteConfigInfo();
            con.setId(c.getString(c.getColumnIndexOrThrow("id")));
            con.setDevId(c.getString(c.getColumnIndexOrThrow("devId")));
            con.setConfigName(c.getString(c.getColumnIndexOrThrow("configName")));
            con.setState(c.getInt(c.getColumnIndexOrThrow("state")));
            return con;
        }
    }

    /** @return 0 on success, -1 on failure */
    public int addRemoteConfig(RemoteConfigInfo con) {
        return store.getWritableDatabase().insert("remote_config", null, values(con)) == -1 ? -1 : 0;
    }

    /** @return 0 on success, -1 when no record of that device and name exists */
    public int updateRemoteConfig(RemoteConfigInfo con) {
        int rows = store.getWritableDatabase().update("remote_config", values(con), "devId=? AND configName=?",
                new String[]{con.getDevId(), con.getConfigName()});
        return rows > 0 ? 0 : -1;
    }

    /** Adds or updates each record; null slots are skipped. */
    public void muliAddOrUpdateRemoteConfig(RemoteConfigInfo[] cons) {
        if (cons == null) {
            return;
        }
        SQLiteDatabase db = store.getWritableDatabase();
        db.beginTransaction();
        try {
            for (RemoteConfigInfo con : cons) {
                if (con != null && updateRemoteConfig(con) != 0) {
                    addRemoteConfig(con);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Keeps the ability list the device SDK uploads for a device list id. */
    public void multiAddOrUpdateDeviceAbility(String devListId, String deviceList) {
        ContentValues v = new ContentValues();
        v.put("devListId", devListId);
        v.put("deviceList", deviceList);
        store.getWritableDatabase().insertWithOnConflict("device_ability", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String getDeviceAbilityList(String devListId) {
        try (Cursor c = store.getReadableDatabase().query("device_ability", new String[]{"deviceList"}, "devListId=?",
                new String[]{devListId}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * The device cloud's push registry: a push id registered for this phone (uuid) and soft type, for the app's own
     * alarm push or (alarmCenter) for the alarm center of Aliyun devices. Registration happens at sign-in.
     */
    public void addPushId(String uuid, String pushId, int softType, boolean alarmCenter) {
        ContentValues v = new ContentValues();
        v.put("uuid", uuid);
        v.put("pushId", pushId);
        v.put("softType", softType);
        v.put("alarmCenter", alarmCenter ? 1 : 0);
        store.getWritableDatabase().insertWithOnConflict("push_id", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean hasPushId(String uuid, String pushId, int softType, boolean alarmCenter) {
        try (Cursor c = store.getReadableDatabase().query("push_id", null, PUSH_ID_WHERE,
                pushIdArgs(uuid, pushId, softType, alarmCenter), null, null, null)) {
            return c.moveToFirst();
        }
    }

    /** Unregisters the push id: onSuccess when it was registered, else onError(-1). */
    public void deletePushId(String uuid, String pushId, int softType, TDSDKListener.TDDeletePushIdCallback callback) {
        deletePushId(uuid, pushId, softType, false, callback);
    }

    public void deleteAlarmCenterPushId(String uuid, String pushId, int softType,
                                        TDSDKListener.TDDeletePushIdCallback callback) {
        deletePushId(uuid, pushId, softType, true, callback);
    }

    private void deletePushId(String uuid, String pushId, int softType, boolean alarmCenter,
                              TDSDKListener.TDDeletePushIdCallback callback) {
        int rows = store.getWritableDatabase().delete("push_id", PUSH_ID_WHERE, pushIdArgs(uuid, pushId, softType, alarmCenter));
        if (callback == null) {
            return;
        }
        if (rows > 0) {
            callback.onSuccess();
        } else {
            callback.onError(-1);
        }
    }

    private static final String PUSH_ID_WHERE = "uuid=? AND pushId=? AND softType=? AND alarmCenter=?";

    private static String[] pushIdArgs(String uuid, String pushId, int softType, boolean alarmCenter) {
        return new String[]{uuid, pushId, String.valueOf(softType), alarmCenter ? "1" : "0"};
    }

    /**
     * AES-CTR: the key is the UTF-8 bytes of the key string (16, 24 or 32 bytes),
     * the initial counter block is all zero (the BLE frame carries no IV). Decrypting is the same operation.
     * @return the cipher text, or null when the key is not a valid AES key
     */
    public byte[] getAesCTREncrypt(byte[] data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(new byte[16]));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    private static ContentValues values(RemoteConfigInfo con) {
        ContentValues v = new ContentValues();
        v.put("id", con.getId());
        v.put("devId", con.getDevId());
        v.put("configName", con.getConfigName());
        v.put("state", con.getState());
        return v;
    }

    private static class Store extends SQLiteOpenHelper {
        Store(Context context) {
            super(context, "tddatasdk.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE remote_config (id TEXT, devId TEXT, configName TEXT, state INTEGER,"
                    + " PRIMARY KEY (devId, configName))");
            db.execSQL("CREATE TABLE device_ability (devListId TEXT PRIMARY KEY, deviceList TEXT)");
            db.execSQL("CREATE TABLE push_id (uuid TEXT, pushId TEXT, softType INTEGER, alarmCenter INTEGER,"
                    + " PRIMARY KEY (uuid, pushId, softType, alarmCenter))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** Room for recordings and pictures: true while the app's storage has at least 100 MB free. */
    public boolean checkRecordSizeCanSave() {
        return Utils.getApp().getFilesDir().getUsableSpace() >= 100L * 1024 * 1024;
    }
}
