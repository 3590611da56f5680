/*
 * Static helpers for flags from the channel config, a root check, the push registration id, some
 * saved user settings and a shared double-click guard. Settings live in the SharedPreferences
 * files "videoSetting" and "appSetting"; SPUtils.getInstance("appSetting") opens that same
 * "appSetting" file, so both paths see each other's keys. lastClickTime is the only state kept in
 * memory.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.os.SystemClock;

import com.dranonix.bclloglibrary.core.BCLLog;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.zenbeto.push.jpush.JPushRegister;

import java.io.File;

/**
 * 应用相关工具
 */
public class AppUtils {
    /**
     * Checked in order; the first path that exists ends the search.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su", "/data/local/bin/su"};
    /** 连续点击的间隔 (毫秒) */
    private static final long CLICK_INTERVAL = 500;
    /**
     * -1 marks that no click has been recorded yet, so the first call is never continuous.
     */
    private static long lastClickTime = -1;

    /** 推送类型 0, 1 或 2 (见 AppMacro.supportPushType), 取自渠道配置 */
    public static int getSupportPushType() {
        int type = AppConfigUtil.getInstance().getAppConfigInfo().getFunctionStatus().getSupportPushType();
        // Values other than 1 or 2 fall back to 0, so a config value of 3 returns 0.
        return type == 1 || type == 2 ? type : 0;
    }

    /** 检测 root: 有 su 文件即认为已 root */
    public static void checkRoot() {
        boolean found = false;
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                found = true;
                break;
            }
        }
        // The result is only logged, not returned.
        BCLLog.d("AppUtils", "checkRoot: " + found);
    }

    /** 本机的推送 id: 极光的注册 id */
    public static String getPushId() {
        return JPushRegister.getRegistrationId();
    }

    /** 渠道支持新专业回放样式 */
    public static boolean isSupportNewProfessionPlayback() {
        return AppConfigUtil.getInstance().getAppConfigInfo().getFunctionStatus().isSupportNewProfessionPlayback();
    }

    /** 设置里选了 "默认流畅 (子码流) 播放" */
    public static boolean isDefaultVideoStreamSD(Context context) {
        // Shares the "videoSetting" file with CommonUtil.isVideoSoundPlay and reads false (not SD)
        // until set.
        return context.getSharedPreferences("videoSetting", Context.MODE_PRIVATE).getBoolean("defaultVideoStreamSD", false);
    }

    public static void setDefaultVideoStreamSD(Context context, boolean isSD) {
        context.getSharedPreferences("videoSetting", Context.MODE_PRIVATE).edit().putBoolean("defaultVideoStreamSD", isSD).apply();
    }

    /** 距上次点击不足 CLICK_INTERVAL 为连续点击 (不响应) */
    public static boolean isContinuousClick() {
        long now = SystemClock.uptimeMillis();
        long interval = now - lastClickTime;
        // Clicks at 1000, 1300 and 1700 ms: the second and third are continuous, because each call
        // moves lastClickTime even when the click is rejected; a click at 2300 passes. The guard
        // is static, so a tap on one view right after a tap on another also counts.
        boolean continuous = lastClickTime >= 0 && interval >= 0 && interval < CLICK_INTERVAL;
        lastClickTime = now;
        return continuous;
    }

    /** 伊朗时间开关: 打开时日历按波斯历显示, 一周从周六开始 */
    public static boolean getIranTimeSwitch(Context context) {
        return context.getSharedPreferences("appSetting", Context.MODE_PRIVATE).getBoolean("iranTimeSwitch", false);
    }

    /** 用户已同意存储权限说明 */
    public static void saveStoragePermission(Context context, boolean agree) {
        context.getSharedPreferences("appSetting", Context.MODE_PRIVATE).edit().putBoolean("storagePermission", agree).apply();
    }

    /** 设备的 "不再提示" 选择 */
    public static void saveIgnoreUpgradeState(boolean ignore, String hostId) {
        // The key includes the device id, so each device keeps its own choice, e.g.
        // ignoreUpgrade_H1.
        com.blankj.utilcode.util.SPUtils.getInstance("appSetting").put("ignoreUpgrade_" + hostId, ignore);
    }

    /** 到期引导选择 "N 天内不再提示" 的时间 */
    public static void saveIgnoreExpireTime(long time) {
        com.blankj.utilcode.util.SPUtils.getInstance("appSetting").put("ignoreExpireTime", time);
    }
}
