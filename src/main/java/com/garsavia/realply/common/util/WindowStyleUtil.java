/*
 * Reads a channel's saved picture ratio from the "windowStyle" preferences, keyed by channel id,
 * with 0 as the default.
 */
package com.garsavia.realply.common.util;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * 每个通道的画面比例: 0 等比例, 1 铺满
 */
public class WindowStyleUtil {
    public static int getWindowStyleByChannelId(String channelId) {
        return Utils.getApp().getSharedPreferences("windowStyle", Context.MODE_PRIVATE).getInt(channelId, 0);
    }
}
