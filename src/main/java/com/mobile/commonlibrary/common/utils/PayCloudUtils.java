/*
 * Answers the cloud-storage capability checks for the app build, the device connection type and
 * the gun-ball product type.
 */
package com.mobile.commonlibrary.common.utils;

import com.dranonix.easylive.BuildConfig;
import com.mobile.basesdk.config.Enum;
import com.mobile.tddatasdk.bean.Host;

/**
 * 云存储支持判断
 */
public class PayCloudUtils {
    /** 本版本提供云存储 */
    public static boolean isAppSupportCloud() {
        return true;
    }

    /** 云存储订单走 P2PPRO 与 ALI 平台, 其他连接方式的设备不支持 */
    public static boolean isDeviceSupportCloud(Host host) {
        // A null host counts as unsupported. Otherwise only the P2PPRO and ALI connection types
        // qualify.
        return host != null && (host.getiConnType() == Enum.ConnType.P2PPRO.getValue()
                || host.getiConnType() == Enum.ConnType.ALI.getValue());
    }

    /** 双目 (枪球) 设备两个通道共用一份云存储 */
    public static boolean isBinocularSinglePayDevice(Host host) {
        return host != null && host.isGunballProduct();
    }

    /** 海外市场的版本用国际云存储 (没有推广页) */
    public static boolean isBuildConfigSupportInternatCloud() {
        // Calling equals on the literal keeps a null FLAVOR_market from throwing. It simply gives
        // false.
        return "google".equals(BuildConfig.FLAVOR_market);
    }
}
