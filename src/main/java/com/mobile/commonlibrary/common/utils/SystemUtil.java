/*
 * Gives a per-install identifier instead of reading hardware IDs.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.basesdk.businness.sandbox.TDLocalSandboxManage;

import java.util.UUID;

/**
 * 系统相关工具
 */
public class SystemUtil {

    /** 本机唯一标识: 首次调用时生成 UUID 并保存在沙盒 "deviceInfo" 中 (系统不再允许读取 IMEI) */
    public static synchronized String getIMEINormale(Context context) {
        // The UUID lives in the sandbox store "deviceInfo", so it stays the same until that store
        // is cleared.
        TDLocalSandboxManage sandbox = TDLocalSandboxManage.getInstance("deviceInfo");
        String uuid = sandbox.getString("uuid", "");
        // synchronized on the class keeps two concurrent first calls from each generating and
        // storing a different UUID.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sandbox.put("uuid", uuid);
        }
        return uuid;
    }
}
