/*
 * Reads and writes preview settings in one private preferences file, with a key prefix for each
 * kind of setting. The definition methods use the application context; the others use the context
 * they are passed.
 */
package com.garsavia.realply.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.mobile.basesdk.bean.CGIDefinition;

/**
 * 预览的本地设置: 每台设备的码流、缓冲帧数, 每个通道选的清晰度, 解码方式
 */
public class RPMLocalConfigUtil {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("rpmLocalConfig", Context.MODE_PRIVATE);
    }

    /** 没选过时为 null */
    public static CGIDefinition.DefinitionPara getCurrentSelectDefinitionPara(String devId, int chNo, String groupId) {
        // -1 marks that nothing was saved, so a stored negative level also reads as null.
        int level = sp(Utils.getApp()).getInt(definitionKey(devId, chNo, groupId), -1);
        if (level < 0) {
            return null;
        }
        // Only the level id is restored; other fields of the returned object keep their defaults.
        CGIDefinition.DefinitionPara para = new CGIDefinition.DefinitionPara();
        para.setLevelId(level);
        return para;
    }

    public static void saveCurrentSelectDefinitionPara(String devId, int chNo, String groupId, CGIDefinition.DefinitionPara para) {
        // Saving null writes -1, which the getter reports as null.
        sp(Utils.getApp()).edit().putInt(definitionKey(devId, chNo, groupId), para == null ? -1 : para.getLevelId()).apply();
    }

    private static String definitionKey(String devId, int chNo, String groupId) {
        // Example: group "g1", device "d7" and channel 2 give "definition_g1_d7_2"; an empty or
        // null group gives "definition_d7_2".
        return "definition_" + (TextUtils.isEmpty(groupId) ? "" : groupId + "_") + devId + "_" + chNo;
    }

    /** 0 硬解, 1 软解 */
    public static int getCurrentDecoderType(Context context) {
        return sp(context).getInt("decoderType", 0);
    }

    public static void saveVideoStream(Context context, String devId, int streamType) {
        // Keyed by device only, so all channels of a device share one stream type.
        sp(context).edit().putInt("stream_" + devId, streamType).apply();
    }

    public static int getVideoStream(Context context, String devId, int defaultStream) {
        return sp(context).getInt("stream_" + devId, defaultStream);
    }

    public static void saveVideoBufferedFrame(Context context, String devId, int count) {
        sp(context).edit().putInt("frame_" + devId, count).apply();
    }

    /** 默认 5 帧 */
    public static int getVideoBufferedFrame(Context context, String devId) {
        return sp(context).getInt("frame_" + devId, 5);
    }
}
