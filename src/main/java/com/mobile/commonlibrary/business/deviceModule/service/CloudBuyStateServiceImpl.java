/*
 * Decides whether a host has cloud storage in use by scanning the per-channel orders that
 * CloudOrderUtils keeps for the host id; one unexpired order is enough.
 */
package com.mobile.commonlibrary.business.deviceModule.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garsavia.realply.common.util.CloudOrderUtils;
import com.mobile.commonlibrary.business.deviceModule.provider.CloudBuyStateProvider;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.tddatasdk.bean.Host;

import java.util.List;

/**
 * 云存储购买状态: 设备有通道的云存储订单且未到期 (距到期天数不为负) 即已购买并可用
 */
@Route(path = "/devicemodule/service/CloudBuyStateServiceImpl")
public class CloudBuyStateServiceImpl implements CloudBuyStateProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isHostBuyCloudAndUsing(Host host) {
        // A null host skips the lookup and falls through to false, and so does a null order list.
        List<HostPayState.ChannelPayState> orders = host == null ? null : CloudOrderUtils.getInstance().getHostCloudOrder(host.getStrId());
        if (orders != null) {
            for (HostPayState.ChannelPayState order : orders) {
                // A days value of 0 still counts as in use, while -1 does not. A host whose only
                // order shows -1 therefore gets false.
                if (order != null && order.getDays() >= 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
