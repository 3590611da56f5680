/*
 * Static helpers for the saved theme and sound settings and for the Bluetooth network key.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;

import com.blankj.utilcode.util.EncryptUtils;

/**
 * 通用工具
 */
public class CommonUtil {
    private static final String THEME_STORE = "themeColor";

    /** 保存的主题色 id, 未保存时为 0 */
    public static int getThemeColorId(Context context) {
        // apply() in setThemeColorId writes to disk asynchronously, but a later read in the same
        // process sees the new value at once.
        return context.getSharedPreferences(THEME_STORE, Context.MODE_PRIVATE).getInt("themeColorId", 0);
    }

    public static void setThemeColorId(Context context, int themeColorId) {
        context.getSharedPreferences(THEME_STORE, Context.MODE_PRIVATE).edit().putInt("themeColorId", themeColorId).apply();
    }

    /** 设置里的 "播放视频时开声音", 默认开 */
    public static boolean isVideoSoundPlay(Context context) {
        // Shares the "videoSetting" file with AppUtils.isDefaultVideoStreamSD.
        return context.getSharedPreferences("videoSetting", Context.MODE_PRIVATE).getBoolean("videoSoundPlay", true);
    }

    /** 蓝牙配网的 AES 密钥: 设备蓝牙名的 MD5 (32 位大写十六进制) */
    public static String getWifiDeviceKey(String bluetoothName) {
        // The key depends only on the name, so the same Bluetooth name always gives the same key.
        return EncryptUtils.encryptMD5ToString(bluetoothName);
    }
}
