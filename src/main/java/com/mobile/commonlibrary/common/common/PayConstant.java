/*
 * Holds cloud storage server paths and feature switches. Each URL is getCloudHost() plus a fixed
 * path, so host H/ gives H/app/order/active; with the property unset the host is empty and only
 * the path remains. The URL fields are built once when the class loads, while getCloudHost and
 * getCloudPromotionalAdUrl read the property on every call, so the property must be set before
 * PayConstant is first touched.
 */
package com.mobile.commonlibrary.common.common;

import android.content.Context;

/**
 * 云存储/支付: 云服务地址与接口, 本版本的云存储功能开关
 */
public class PayConstant {
    /** 云服务地址的设置 (系统属性, 以 "/" 结尾) */
    public static final String CLOUD_HOST_SETTING = "pay.cloud.host";

    public static String URL_PACKAGE_LIST = getCloudHost() + "app/pku/app/list";
    public static String URL_START_PAY = getCloudHost() + "app/order/startPay";
    /** 后接订单号 */
    public static String ORDER_DETAIL = getCloudHost() + "app/order/detail/";
    public static String URL_ORDER_ACTIVE = getCloudHost() + "app/order/active";
    public static String URL_CHANGE_SERVICE_DATE = getCloudHost() + "app/order/changeServiceDate";
    public static String URL_PAY_CHANNEL_LIST = getCloudHost() + "app/pay/channel/list";

    /** 免费试用套餐 */
    public static boolean freeBuySupport = true;
    /** 免费试用弹框的 "不再提示" */
    public static boolean freeBuyShowNoReminder = true;
    /** 到期引导弹框的 "N 天内不再提示" */
    public static boolean expireGuideNoReminder = true;
    public static int deviceListNoReminderDay = 7;
    /** 剩余天数少于此数时提示即将到期 */
    public static int deviceListExpireDayCount = 5;

    public enum PAY_TYPE {
        /**
         * getName returns the same text as the constant's own name, e.g. WEIXIN gives "WEIXIN".
         */
        ALI("ALI"), WEIXIN("WEIXIN");

        private final String name;

        PAY_TYPE(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static String getCloudHost() {
        return System.getProperty(CLOUD_HOST_SETTING, "");
    }

    /** 云存储推广页 */
    public static String getCloudPromotionalAdUrl(Context context) {
        return getCloudHost() + "app/ad/promotional";
    }

    /**
     * The switches are public and mutable, so each getter returns whatever value was last
     * assigned, not one fixed at load.
     */
    public static boolean isFreeBuySupport() {
        return freeBuySupport;
    }

    public static boolean isFreeBuyShowNoReminderSupport() {
        return freeBuyShowNoReminder;
    }

    public static boolean isExpireGuideNoReminderSupport() {
        return expireGuideNoReminder;
    }

    public static int getDeviceListNoReminderDay() {
        return deviceListNoReminderDay;
    }

    public static int getDeviceListExpireDayCount() {
        return deviceListExpireDayCount;
    }
}
