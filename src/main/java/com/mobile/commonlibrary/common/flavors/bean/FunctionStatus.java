/*
 * Gson-filled feature switches stored as ints; the boolean getters treat only 1 as on, so 0, 2 or
 * a missing field read as off, while the other two getters return the raw number.
 */
package com.mobile.commonlibrary.common.flavors.bean;

/**
 * 渠道功能开关 (res/raw/app_config.json)
 */
public class FunctionStatus {
    private int supportThemeColorSet;
    private int supportPushType;
    private int supportVideoVip;
    private int supportNewProfessionPlayback;

    public int getSupportThemeColorSet() {
        return supportThemeColorSet;
    }

    public int getSupportPushType() {
        return supportPushType;
    }

    public boolean isSupportVideoVip() {
        return supportVideoVip == 1;
    }

    public boolean isSupportNewProfessionPlayback() {
        return supportNewProfessionPlayback == 1;
    }
}
