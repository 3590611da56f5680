package com.mobile.commonlibrary.common.utils;

import com.dranonix.bclloglibrary.core.BCLLog;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.zenbeto.push.jpush.JPushRegister;

import java.io.File;

/**
 * 应用相关工具
 */
public class AppUtils {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su", "/data/local/bin/su"};
    private static volatile boolean root;

    /** 推送类型 0, 1 或 2 (见 AppMacro.supportPushType), 取自渠道配置 */
    public static int getSupportPushType() {
        int type = AppConfigUtil.getInstance().getAppConfigInfo().getFunctionStatus().getSupportPushType();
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
        root = found;
        BCLLog.d("AppUtils", "checkRoot: " + found);
    }

    /** 本机的推送 id: 极光的注册 id */
    public static String getPushId() {
        return JPushRegister.getRegistrationId();
    }

    public static boolean isRoot() {
        return root;
    }
}
