/*
 * Maps numeric alarm type codes, smart-detection subtypes and face-alarm kinds to localized
 * resource strings. Each method falls back to a generic string for codes it does not list.
 * getAlarmTypeNameByAli reuses the general table, so cloud alarms get the same names.
 */
package com.ixmedex.widget.util;

import android.content.Context;

import com.ixmedex.R;

/**
 * 报警类型 id 对应的名称
 */
public class AlarmTypeUtils {

    /**
     * 报警类型名: 1 移动侦测, 4 智能侦测, 8 设备异常, 14 智能移动侦测, 15 人脸, 10001 离线, 10020 低电, 10021 呼叫
     */
    public static String getAlarmTypeName(Context context, int alarmTypeId) {
        // Codes that are not listed, including 0 and negative values, fall through to the
        // unknown-alarm string; for example, 10020 returns the low-battery text and 9 returns
        // unknown.
        switch (alarmTypeId) {
            case 1:
                return context.getString(R.string.am_type_motion);
            case 4:
                return context.getString(R.string.am_type_smart);
            case 8:
                return context.getString(R.string.am_type_device_abnormal);
            case 14:
                return context.getString(R.string.am_type_intel_motion);
            case 15:
                return context.getString(R.string.am_type_face);
            case 10001:
                return context.getString(R.string.am_type_offline);
            case 10020:
                return context.getString(R.string.am_type_low_battery);
            case 10021:
                return context.getString(R.string.am_alarm_device_call);
            default:
                return context.getString(R.string.am_type_unknown_alarm);
        }
    }

    /** 云端 (P2PPRO / 阿里) 报警类型名; 设备异常按子类型区分时由调用方处理 */
    public static String getAlarmTypeNameByAli(Context context, int alarmTypeId) {
        // Delegates fully, so a code added to getAlarmTypeName is named here too.
        return getAlarmTypeName(context, alarmTypeId);
    }

    /**
     * 智能侦测 (类型 4) 的子类型名: 1 人形, 2 车辆, 3 人车, 4 宠物, 5 哭声; 其余为智能侦测
     */
    public static String getAlarmSubTypeName(Context context, int subTypeId, int alarmMode, String alarmSubParam) {
        // The result depends on subTypeId alone; 6 or any other unlisted value returns the plain
        // smart-detection name rather than an unknown string.
        switch (subTypeId) {
            case 1:
                return context.getString(R.string.am_detection_human);
            case 2:
                return context.getString(R.string.am_detection_vehicle);
            case 3:
                return context.getString(R.string.am_detection_person_car);
            case 4:
                return context.getString(R.string.am_detection_pet);
            case 5:
                return context.getString(R.string.am_detection_cry);
            default:
                return context.getString(R.string.am_type_smart);
        }
    }

    /** 人脸报警类型名: 1 陌生人, 2 已登记人脸 */
    public static String getAlarmTypeNVR(Context context, int faceAlarmType, String faceName) {
        // Any other faceAlarmType, such as 0 or 3, returns the generic face-alarm name.
        if (faceAlarmType == 1) {
            return context.getString(R.string.am_type_face_stranger);
        } else if (faceAlarmType == 2) {
            return context.getString(R.string.am_type_face_known);
        }
        return context.getString(R.string.am_type_face);
    }
}
