/*
 * Declares an ARouter service with one query: whether a given Host's cloud storage is bought and
 * currently usable.
 */
package com.mobile.commonlibrary.business.deviceModule.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.tddatasdk.bean.Host;

public interface CloudBuyStateProvider extends IProvider {
    /**
     * 主机的云存储是否已购买并且云存储可用
     *
     * @param host 主机信息
     * @return 是否已购买且可用
     */
    boolean isHostBuyCloudAndUsing(Host host);
}
