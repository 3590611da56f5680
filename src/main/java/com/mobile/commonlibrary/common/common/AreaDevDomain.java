/*
 * Device domain that AreaUtil.getAreaDevDomain fills from the saved "areaDevDomain" JSON.
 */
package com.mobile.commonlibrary.common.common;

/**
 * 所选区域的设备服务器域名
 */
public class AreaDevDomain {
    private String domainName;

    public String getDomainName() {
        return domainName;
    }
}
