package com.garsavia.realply.common.util;

import com.mobile.commonlibrary.common.bean.HostPayState;

import java.util.HashMap;
import java.util.List;

/**
 * 设备云存储状态的缓存 (设备 id -> 各通道状态), 由 RealPlayProvider.setCloudOrderActive 写入
 */
public class CloudOrderUtils {
    private static final CloudOrderUtils INSTANCE = new CloudOrderUtils();
    private HashMap<String, HostPayState> hostPayStates = new HashMap<>();

    public static CloudOrderUtils getInstance() {
        return INSTANCE;
    }

    public void setHostCloudOrder(HashMap<String, HostPayState> map) {
        hostPayStates = map == null ? new HashMap<>() : map;
    }

    /** 没有该设备的订单时为 null */
    public List<HostPayState.ChannelPayState> getHostCloudOrder(String hostId) {
        HostPayState state = hostPayStates.get(hostId);
        return state == null ? null : state.cPayDataList;
    }
}
