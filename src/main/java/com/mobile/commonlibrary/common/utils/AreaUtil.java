package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxManage;
import com.mobile.commonlibrary.common.bean.CountryInfoBean;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;

/**
 * 用户所选区域 (登录时保存在沙盒 "areaInfo" 中)
 */
public class AreaUtil {
    private static final String STORE = "areaInfo";

    public static AreaConfig getAreaConfig(Context context) {
        return read("areaConfig", AreaConfig.class);
    }

    public static CountryInfoBean getCountryBean(Context context) {
        return read("countryBean", CountryInfoBean.class);
    }

    /** 区域配置没有推送区域时, 用国家域名缩写作该软件类型的推送区域 */
    public static String getDefaultJpushRegion(Context context, String domainAbbreviation) {
        if (TextUtils.isEmpty(domainAbbreviation)) {
            return "";
        }
        return "{\"" + AppMacro.getIdentifySoftType() + "\":\"" + domainAbbreviation + "\"}";
    }

    /** 阿里云设备的告警是否走极光推送 (区域设置, 登录时保存) */
    public static boolean aliDevIsUseJpush(Context context) {
        return TDLocalSandboxManage.getInstance(STORE).getBoolean("aliDevIsUseJpush", false);
    }

    private static <T> T read(String key, Class<T> type) {
        String json = TDLocalSandboxManage.getInstance(STORE).getString(key, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, type);
    }
}
