/*
 * Gson-filled channel config: identifySoftType is the software type AppMacro reports, and
 * functionStatus holds the feature switches.
 */
package com.mobile.commonlibrary.common.flavors.bean;

/**
 * 渠道配置 (res/raw/app_config.json)
 */
public class AppConfigInfo {
    private int identifySoftType;
    private FunctionStatus functionStatus;

    public int getIdentifySoftType() {
        return identifySoftType;
    }

    public FunctionStatus getFunctionStatus() {
        return functionStatus;
    }
}
