/*
 * Handles a user-info change message from MQTT: it logs the message, parses it as JSON and keeps
 * the raw text when its type is cancelShare.
 */
package com.zenbeto.push.util;

import android.content.Context;
import android.text.TextUtils;

import com.dranonix.bclloglibrary.core.BCLLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MQTT 用户信息变更处理
 */
public class AppUtils {
    //消息类型: 别人取消了对本账号的设备分享
    private static final String TYPE_CANCEL_SHARE = "cancelShare";

    /**
     * @param message JSON, "type" 为消息类型
     */
    public static void dealMqttUserChangeInfo(Context context, String message) {
        BCLLog.d("AppUtils", "mqtt user info change: " + message);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(message);
            // optString gives an empty string when type is missing, so such messages are ignored
            // like any other type.
            if (TYPE_CANCEL_SHARE.equals(object.optString("type"))) {
                //记下最近一条取消分享的消息
                PushUtil.lastCancelShareMes = message;
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; the stored message stays as it was.
            BCLLog.e("AppUtils", "dealMqttUserChangeInfo: " + e.getMessage());
        }
    }
}
