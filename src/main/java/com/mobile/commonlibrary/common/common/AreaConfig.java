/*
 * Area settings that AreaUtil.getAreaConfig fills from the saved "areaConfig" JSON.
 */
package com.mobile.commonlibrary.common.common;

/**
 * 区域配置
 */
public class AreaConfig {
    private String jpushRegion;

    public String getJpushRegion() {
        return jpushRegion;
    }
}
