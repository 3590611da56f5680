/*
 * Read-only face-capture details nested inside an Alarm: bigStrImg, the capture time string, and a
 * type code separating strangers from registered faces.
 */
package com.mobile.commonlibrary.business.alarmModule.bean;

/**
 * 人脸报警 (类型 15) 的抓拍信息
 */
public class FaceAlarmInfo {
    private String bigStrImg;
    private String faceAlarmTime;
    /** 1: 陌生人, 2: 已登记人脸 */
    private int faceAlarmType;

    public String getBigStrImg() {
        return bigStrImg;
    }

    public String getFaceAlarmTime() {
        return faceAlarmTime;
    }

    public int getFaceAlarmType() {
        return faceAlarmType;
    }
}
