package com.mobile.commonlibrary.common.bean;

/**
 * 云存储支持的产品类型及其商品类型 (云配置 JSON 列表的一项)
 */
public class TDCloudProductTypeBean {
    public int productType;
    public String commodityTypeId;
}
