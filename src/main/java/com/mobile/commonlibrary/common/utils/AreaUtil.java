/*
 * Reads the area settings saved in the "areaInfo" sandbox store. Objects are stored as JSON
 * strings and parsed on each call by read, which returns null for a missing or empty entry, so
 * every object getter can return null.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxManage;
import com.mobile.commonlibrary.common.bean.CountryInfoBean;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.AreaDevDomain;

import java.util.Locale;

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
        // Builds a one-entry JSON object keyed by the software type: type 3 with abbreviation "us"
        // gives {"3":"us"}. The abbreviation is inserted as is, without escaping.
        return "{\"" + AppMacro.getIdentifySoftType() + "\":\"" + domainAbbreviation + "\"}";
    }

    /** 阿里云设备的告警是否走极光推送 (区域设置, 登录时保存) */
    public static boolean aliDevIsUseJpush(Context context) {
        // Reads false when the flag was never saved.
        return TDLocalSandboxManage.getInstance(STORE).getBoolean("aliDevIsUseJpush", false);
    }

    /** 当前应用语言: 1 中文, 0 其他 */
    public static int getCurAppLuaType() {
        // Only the language is checked, so zh-CN and zh-TW both give 1.
        return "zh".equals(Locale.getDefault().getLanguage()) ? 1 : 0;
    }

    /** 所选区域的设备服务器域名, 未保存时为 null */
    public static AreaDevDomain getAreaDevDomain(Context context) {
        return read("areaDevDomain", AreaDevDomain.class);
    }

    private static <T> T read(String key, Class<T> type) {
        String json = TDLocalSandboxManage.getInstance(STORE).getString(key, "");
        // Parsing on every call, with no caching, means a value saved later is always seen.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, type);
    }
}
