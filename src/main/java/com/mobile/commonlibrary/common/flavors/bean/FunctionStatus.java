package com.mobile.commonlibrary.common.flavors.bean;

/**
 * 渠道功能开关 (res/raw/app_config.json)
 */
public class FunctionStatus {
    private int supportThemeColorSet;
    private int supportPushType;

    public int getSupportThemeColorSet() {
        return supportThemeColorSet;
    }

    public int getSupportPushType() {
        return supportPushType;
    }
}
