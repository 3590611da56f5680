/*
 * Supplies the shared values for cloud-service requests: the pay token and P2P web domain read
 * from the sandbox "userInfo" store, and the area abbreviation of the country the user chose.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxManage;
import com.mobile.commonlibrary.common.bean.CountryInfoBean;

/**
 * 云服务请求公共参数: 支付 token 与 P2P web 域名 (登录时存于沙盒 "userInfo"), 用户所选区域
 */
public class PayParamUtils {
    private static final String STORE = "userInfo";

    public static String getPayToken(Context context) {
        // Gives "" when no token has been stored.
        return TDLocalSandboxManage.getInstance(STORE).getString("payToken", "");
    }

    public static String getP2pWebDomain() {
        // Gives "" when no domain has been stored.
        return TDLocalSandboxManage.getInstance(STORE).getString("p2pWebDomain", "");
    }

    public static String getP2pWebArea() {
        CountryInfoBean country = AreaUtil.getCountryBean(Utils.getApp());
        // A missing country, or a country with no abbreviation, both give "" so callers never get
        // null.
        return country == null || country.getDomainAbbreviation() == null ? "" : country.getDomainAbbreviation();
    }
}
