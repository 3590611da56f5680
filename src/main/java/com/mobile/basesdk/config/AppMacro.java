package com.mobile.basesdk.config;

/**
 * SDK 宏定义
 */
public class AppMacro {
    /** 配网页面来源 (extra "from"): 添加设备 */
    public static final int SET_WIF_CAMA_FROM_ADD_DEVICE = 1;
    /** 配网页面来源: 设备配置里重新配置 Wi-Fi */
    public static final int SET_WIF_CAMA_FROM_DEVICECONFIG = 2;
}
