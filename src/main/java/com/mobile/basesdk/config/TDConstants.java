/*
 * Pairs each play message constant with its numeric code, two positive and two negative; getValue
 * returns the raw number so that codes from the SDK can be compared against it.
 */
package com.mobile.basesdk.config;

/**
 * SDK 常量
 */
public class TDConstants {

    /** 播放结果码与窗口播放状态 */
    public enum TDMessageCode {
        TD_VIDEO_REALPLAY_STOP(6),
        TD_VIDEO_REALPLAY_VIDEO_ENCRYPT(7),
        TD_SDK_DEVICE_NOT_ONLINE(-10001),
        TD_SDK_DEVICE_ALREADY_PLAY(-10002);

        private final int value;

        TDMessageCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
