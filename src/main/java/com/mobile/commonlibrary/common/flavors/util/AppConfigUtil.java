/*
 * Lazily parses the raw app_config resource into AppConfigInfo with Gson on the first
 * getAppConfigInfo call, then returns that same object for the rest of the process.
 */
package com.mobile.commonlibrary.common.flavors.util;

import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.Gson;
import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;

/**
 * 读取渠道配置 res/raw/app_config.json
 */
public class AppConfigUtil {
    private static final AppConfigUtil INSTANCE = new AppConfigUtil();
    private AppConfigInfo appConfigInfo;

    public static AppConfigUtil getInstance() {
        return INSTANCE;
    }

    public synchronized AppConfigInfo getAppConfigInfo() {
        // The method is synchronized, so concurrent first callers share one parse instead of
        // racing to assign the field.
        if (appConfigInfo == null) {
            appConfigInfo = new Gson().fromJson(ResourceUtils.readRaw2String(R.raw.app_config), AppConfigInfo.class);
        }
        return appConfigInfo;
    }
}
