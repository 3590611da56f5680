/*
 * Country record that AreaUtil.getCountryBean fills from the saved "countryBean" JSON.
 */
package com.mobile.commonlibrary.common.bean;

/**
 * 国家/地区信息
 */
public class CountryInfoBean {
    private String domainAbbreviation;

    public String getDomainAbbreviation() {
        return domainAbbreviation;
    }
}
