/*
 * Holds cloud-storage configuration: support flags, int version numbers and the list of product
 * types that allow P2P purchase. setP2PSupportProducts fills that list by parsing a JSON array
 * with Gson. isSupportProduct and getCommodityType then scan it linearly by productType, and until
 * the list is set they answer false and null. Most setters return this so values can be chained,
 * though every field is also public and may be written directly.
 */
package com.mobile.commonlibrary.common.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;

public class CloudConfigBean {
    /**
     * 是否支持支付宝支付
     * <p>
     * 是否支持P2P交易
     * <p>
     * P2P 支持现金卷交易的版本号
     * <p>
     * 支持支付方式的版本号
     * <p>
     * 对支付的 内部跳转的 H5 文件进行版本控制
     * <p>
     * 云存储界面 弹出的引导界面的版本控制
     * <p>
     * 支持支付的国家的 版本控制
     * <p>
     * 云存储--云发现 弹出的H5 广告界面的版本控制
     * <p>
     * 支持支付的产品类型
     */
    public boolean isAliSupport,
            isP2PProSupport;
    /**
     * Most of these pair a value with a loc-prefixed twin, such as payAppVersion and
     * locPayAppVersion; cloudDialogVersion has none, and promotionalAdVersion's twin is declared
     * below. All start at 0, and this class never compares them.
     */
    public int p2pSupportVersionNum,
            locP2pSupportVersionNum,
            payChannelVersionNum,
            internatFaqVersion,
            payAppVersion,
            locPayChannelVersionNum,
            locInternatFaqVersion,
            locPayAppVersion,
            supportCSCountryVersion,
            locSupportCSCountryVersion,
            promotionalAdVersion,
            cloudDialogVersion;
    /**
     * Its setter returns void, unlike those of the fields above, so it cannot sit inside a chain
     * of calls.
     */
    public int locPromotionalAdVersion;
    /**
     * Stays null until setP2PSupportProducts receives a non-empty string; both lookups below treat
     * null as having no supported products.
     */
    public ArrayList<TDCloudProductTypeBean> p2pSupportProducts;

    /**
     * Returns this so calls chain: new CloudConfigBean().setAliSupport(true).setPayAppVersion(3)
     * yields one object with both values set.
     */
    public CloudConfigBean setAliSupport(boolean aliSupport) {
        isAliSupport = aliSupport;
        return this;
    }

    public CloudConfigBean setP2PProSupport(boolean p2PProSupport) {
        isP2PProSupport = p2PProSupport;
        return this;
    }

    public CloudConfigBean setP2pSupportVersionNum(int p2pSupportVersionNum) {
        this.p2pSupportVersionNum = p2pSupportVersionNum;
        return this;
    }

    public CloudConfigBean setLocP2PSupportVersionNumber(int locP2pSupportVersionNum) {
        this.locP2pSupportVersionNum = locP2pSupportVersionNum;
        return this;
    }

    public CloudConfigBean setPayChannelVersionNum(int payChannelVersionNum) {
        this.payChannelVersionNum = payChannelVersionNum;
        return this;
    }

    public CloudConfigBean setInternatFaqVersion(int internatFaqVersion) {
        this.internatFaqVersion = internatFaqVersion;
        return this;
    }

    public CloudConfigBean setPayAppVersion(int payAppVersion) {
        this.payAppVersion = payAppVersion;
        return this;
    }

    public CloudConfigBean setLocPayChannelVersionNum(int locPayChannelVersionNum) {
        this.locPayChannelVersionNum = locPayChannelVersionNum;
        return this;
    }

    public CloudConfigBean setLocInternatFaqVersion(int locInternatFaqVersion) {
        this.locInternatFaqVersion = locInternatFaqVersion;
        return this;
    }

    public CloudConfigBean setLocPayAppVersion(int locPayAppVersion) {
        this.locPayAppVersion = locPayAppVersion;
        return this;
    }

    public CloudConfigBean setSupportCSCountryVersion(int supportCSCountryVersion) {
        this.supportCSCountryVersion = supportCSCountryVersion;
        return this;
    }

    public CloudConfigBean setLocSupportCSCountryVersion(int locSupportCSCountryVersion) {
        this.locSupportCSCountryVersion = locSupportCSCountryVersion;
        return this;
    }

    public CloudConfigBean setPromotionalAdVersion(int promotionalAdVersion) {
        this.promotionalAdVersion = promotionalAdVersion;
        return this;
    }

    public CloudConfigBean setCloudDialogVersion(int cloudDialogVersion) {
        this.cloudDialogVersion = cloudDialogVersion;
        return this;
    }

    public void setLocPromotionalAdVersion(int locPromotionalAdVersion) {
        this.locPromotionalAdVersion = locPromotionalAdVersion;
    }

    /**
     * 设置 p2p 支持的 产品（JSON 字符串），为空时保持原值
     */
    public void setP2PSupportProducts(String p2pSupportProducts) {
        // TextUtils.isEmpty is true for both null and "", so either input keeps the current list,
        // which may still be null.
        if (TextUtils.isEmpty(p2pSupportProducts)) {
            BCLLog.i("cloud", "config p2p support product is empty");
            return;
        }
        // The anonymous TypeToken subclass keeps the ArrayList element type available to Gson at
        // runtime; an input of "[]" sets an empty list, not null.
        this.p2pSupportProducts = GsonUtils.fromJson(p2pSupportProducts, new TypeToken<ArrayList<TDCloudProductTypeBean>>() {}
                .getType());
    }

    /**
     * 是否支持特定类型的 产品
     */
    public boolean isSupportProduct(int productType) {
        // A null list is logged here; an empty list reaches the loop and returns false without a
        // log line.
        if (this.p2pSupportProducts == null) {
            BCLLog.i("cloud", "config p2p support product is empty");
            return false;
        }
        // First match wins: with entries of productType 1 and 3, asking for 3 returns true and
        // asking for 2 falls through to false.
        for (TDCloudProductTypeBean tdCloudProductTypeBean : this.p2pSupportProducts) {
            if (tdCloudProductTypeBean.productType == productType) {
                return true;
            }
        }
        return false;
    }

    public String getCommodityType(Host mHost) {
        if (mHost == null) {
            return null;
        }
        return getCommodityType(mHost.getProductType());
    }

    public String getCommodityType(int productType) {
        if (this.p2pSupportProducts == null) {
            return null;
        }
        // Same scan as isSupportProduct, returning the commodityTypeId of the first matching
        // entry; a later entry with the same type is never reached.
        for (TDCloudProductTypeBean tdCloudProductTypeBean : this.p2pSupportProducts) {
            if (tdCloudProductTypeBean.productType == productType) {
                return tdCloudProductTypeBean.commodityTypeId;
            }
        }
        // Null covers an unknown type, an unset list and a matching entry whose commodityTypeId is
        // null alike.
        return null;
    }

}
