package com.zenbeto.push.util;

import android.content.Context;

import com.dranonix.bclloglibrary.core.BCLLog;

/**
 * MQTT 用户信息变更处理
 */
public class AppUtils {

    public static void dealMqttUserChangeInfo(Context context, String message) {
        BCLLog.d("AppUtils", "mqtt user info change: " + message);
    }
}
