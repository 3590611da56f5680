/*
 * Reads playBackStyle from the private cwLocalConfig preferences; the result is false when the
 * value has never been stored.
 */
package com.commonwiget.common.util;

import android.content.Context;

/**
 * 控件的本地设置
 */
public class CWLocalConfigUtil {
    /** 回放用新的专业样式 (时间轴在下方常显) */
    public static boolean getPlayBackStyle(Context context) {
        return context.getSharedPreferences("cwLocalConfig", Context.MODE_PRIVATE).getBoolean("playBackStyle", false);
    }
}
