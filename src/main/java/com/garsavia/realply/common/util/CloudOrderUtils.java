/*
 * Keeps one process-wide map from host id to pay state. Each write replaces the whole map, and
 * reads look up one host; both calls lock on the same instance.
 */
package com.garsavia.realply.common.util;

import com.mobile.commonlibrary.common.bean.HostPayState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备云存储订单的缓存, 由 RealPlayProvider.setCloudOrderActive 写入
 */
public class CloudOrderUtils {
    private static final CloudOrderUtils INSTANCE = new CloudOrderUtils();
    private final Map<String, HostPayState> orders = new HashMap<>();

    public static CloudOrderUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void setHostCloudOrders(Map<String, HostPayState> map) {
        // Old entries are dropped first, so hosts missing from the new map lose their orders; a
        // null map just empties the cache.
        orders.clear();
        if (map != null) {
            orders.putAll(map);
        }
    }

    /** 没有订单时为 null */
    public synchronized List<HostPayState.ChannelPayState> getHostCloudOrder(String hostId) {
        // An unknown host id also yields null.
        HostPayState state = orders.get(hostId);
        return state == null ? null : state.cPayDataList;
    }
}
